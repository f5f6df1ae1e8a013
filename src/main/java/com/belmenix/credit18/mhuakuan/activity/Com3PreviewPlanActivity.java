/*
 * Shows a paged preview of a repayment plan for one card and lets the user submit it. The card id
 * and type come from the launching intent, and the type string decides, both when loading and when
 * submitting, which of two endpoints and parameter sets is used. requestList fills the list shared
 * with the adapter and records infoBean, which the confirm popup later reads to show totals. Page
 * state changes go through sleepTimeShow, which posts message codes to sleepTimeHandler so that
 * the loading, content and error views switch after a short delay.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.interfaces.AbstractVerticalScrollListener;
import com.belmenix.credit18.mhuakuan.adapter.HuanKuanPlanAdapter;
import com.belmenix.credit18.mhuakuan.bean.HuanKuanPlanLookBean;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

/**
 * 分期计划预览
 */

public class Com3PreviewPlanActivity extends BaseActivity {
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.ehv) ErrorHintView ehv;
	@BindView(R.id.waveSwipeRefreshLayout) WaveSwipeRefreshLayout waveSwipeRefreshLayout;
	@BindView(R.id.tvConfirm) TextView tvConfirm;

	private String cardId,pipeType;
	
	/**
	 * Same list instance the adapter was built with, so adding to it and calling
	 * notifyDataSetChanged updates the rows.
	 */
	private List<HuanKuanPlanLookBean.ListBean> list;
	private HuanKuanPlanAdapter adapter;
	/**
	 * Next page to request. It is reset to 1 on first load and on refresh, incremented after each
	 * non-empty page, and sent only by the branch whose type does not contain "6".
	 */
	private int pageCount;          //页数
	/**
	 * Summary from the latest successful preview. It stays null until one arrives, and while it is
	 * null the popup shows its layout's own text.
	 */
	private HuanKuanPlanLookBean.InfoBean infoBean;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.refund_preview_plan);
		ButterKnife.bind(this);

		initTitle("分期计划列表");
		initView();
	}

	@Override
	protected void initView() {
		cardId = getIntent().getStringExtra("id");
		// If either extra is missing or empty, errorOut runs before any view setup or request.
		if (cardId==null||cardId.isEmpty()){
			errorOut();
			return;
		}
		
		pipeType = getIntent().getStringExtra("type");
		if (pipeType==null||pipeType.isEmpty()){
			errorOut();
			return;
		}
		
		// Views are set up before the first request because its callback writes to the adapter and
		// the state views.
		initRefreshView();
		initRecyclerView();
		initBRVAH();

		requestList(true,false,false);
	}


	@OnClick(R.id.tvConfirm)
	public void onViewClicked(View view){
		switch (view.getId()){
			case R.id.tvConfirm:
				//弹框
				initPopupEsc();
				break;
		}
	}

	/**
	 * 下拉刷新
	 */
	private void initRefreshView() {
		waveSwipeRefreshLayout.setWaveARGBColor
				(60, 65, 148, 241);
		int[] colors = {
				R.color.white,
		};
		waveSwipeRefreshLayout.setShadowRadius(5);
		waveSwipeRefreshLayout.setColorSchemeResources(colors);
		waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull runs Task, whose onPostExecute reaches requestList on the main thread as
				// a refresh.
				new Task().execute();
			}
		});
	}

	/**
	 * 刷新任务
	 */
	private class Task extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return new String[0];
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);

			// Pull-to-refresh stays disabled until the 1212 message from sleepTimeShow re-enables
			// it, about a second after the response.
			waveSwipeRefreshLayout.setEnabled(false);
			requestList(false,true,false);
		}
	}

	private void initRecyclerView() {
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		// Pulling is allowed only while the list sits at its top; every other scroll state turns
		// it off so swipes inside the list don't start a refresh.
		recyclerView.addOnScrollListener(new AbstractVerticalScrollListener() {
			@Override
			public void onScrolledUp() {
				super.onScrolledUp();

				waveSwipeRefreshLayout.setEnabled(false);
			}

			@Override
			public void onScrolledToTop() {
				super.onScrolledToTop();

				waveSwipeRefreshLayout.setEnabled(true);
			}

			@Override
			public void onScrolledDown() {
				super.onScrolledDown();

				waveSwipeRefreshLayout.setEnabled(false);
			}

			@Override
			public void onScrolledToBottom() {
				super.onScrolledToBottom();

				waveSwipeRefreshLayout.setEnabled(false);
			}
		});
	}

	private void initBRVAH() {
		list = new ArrayList<>();
		adapter = new HuanKuanPlanAdapter(R.layout.item_huankuan_plan_new, list,this);

		adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		adapter.isFirstOnly(true);
		adapter.setNotDoAnimationCount(1);

		adapter.setLoadMoreView(new CustomLoadMoreView());

		adapter.loadMoreEnd(true);

		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

			}
		});

		recyclerView.setAdapter(adapter);
	}

	/**
	 * 请求消费计划
	 */
	private void requestList(final boolean isFirst,final boolean isRefresh,final boolean isLoading){
		// Without a logged-in user nothing is requested and the page state is left as it is.
		if (MyApp.userData==null)
			return;

		if (isRefresh){
			pageCount =1;
		}

		// Both refresh and first load restart at page 1, but only the first load shows the loading
		// state, and type 4 is sent without delay.
		if (isFirst){
			pageCount =1;

			sleepTimeShow(false,4);
		}

		Map<String, String> map = new ArrayMap<>();
		String url ="";
		// A type containing "6" calls the Ysb preview with the card id as both deduct and repay
		// token and no page number. Every other type sends cardid, type, userid and page.
		if (pipeType.contains("6")){
			url = "https://app.example//index.php/Api/Ysb/preview.html";

			map.put("userid",MyApp.userData.getId());
			map.put("deductcardtoken", cardId);
			map.put("repaycardtoken", cardId);
		}else{
			url = "https://app.example//index.php/Api/Repayment/preview.html";

			map.put("cardid", cardId);
			map.put("type", pipeType);
			map.put("userid", MyApp.userData.getId());
			map.put("page",String.valueOf(pageCount));
		}


		XUtil.Get(url, map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				showLog("请求消费计划预览返回:",result);

				HuanKuanPlanLookBean bean = JSONObject.parseObject(result, HuanKuanPlanLookBean.class);
				// Anything other than a parsed body with a list and status "9999" counts as
				// failure. The first load shows the load-failure view after a second, and a
				// refresh just stops the spinner.
				if (bean ==null||bean.getList() ==null||!"9999".equals(bean.getStatus())){
					if (isFirst)
						sleepTimeShow(false,3);
					if (isRefresh)
						sleepTimeShow(true,0);
					return;
				}


				if ("9999".equals(bean.getStatus())){
					if (bean.getInfo()!=null){
						infoBean = bean.getInfo();
					}

					if (isFirst)
						sleepTimeShow(false,1);

					if (isLoading)
						adapter.loadMoreEnd(false);

					// Each item is tagged with the type string before it is added.
					List<HuanKuanPlanLookBean.ListBean> listTemp = new ArrayList<>();
					for (HuanKuanPlanLookBean.ListBean listBean : bean.getList()) {
						listBean.setPipeType(pipeType);
						listTemp.add(listBean);
					}


					// Refresh replaces the rows and scrolls back to the top, while first load and
					// paging append. Example: a first load returning 10 items leaves list at 10
					// and pageCount at 2.
					if (isRefresh){
						list.clear();

						// Posts both the 1212 stop-refresh message and the content state, each
						// after 1000 ms.
						sleepTimeShow(true,1);

						adapter.setEnableLoadMore(true);

						list.addAll(listTemp);
						adapter.setNewData(list);

						if (list.size()>0)
							recyclerView.scrollToPosition(0);
					}else {
						list.addAll(listTemp);
					}

					if (!listTemp.isEmpty())
						pageCount++;

					adapter.notifyDataSetChanged();
					adapter.expandAll();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				showLog("请求消费计划预览返回:","失败"+ex.toString());

				// A network error applies the same state switches as a bad response, plus a toast
				// when refreshing and a failed footer when paging.
				if (isFirst)
					sleepTimeShow(false,3);

				if (isRefresh){
					sleepTimeShow(true,0);
					showToast("刷新失败");
				}

				if (isLoading){
					adapter.loadMoreFail();
				}

			}
		});
	}

	/**
	 * 弹框
	 */
	private void initPopupEsc() {
		// The popup fills the screen and is anchored at the top; tapping close only dismisses it.
		View popupView = View.inflate(this, R.layout.popup_huankuan_plan, null);
		final PopupWindow escPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		TextView tvMoney1 = (TextView) popupView.findViewById(R.id.tvMoney1);
		TextView tvMoney2 = (TextView) popupView.findViewById(R.id.tvMoney2);
		TextView tvMoney3 = (TextView) popupView.findViewById(R.id.tvMoney3);
		TextView tvMoney4 = (TextView) popupView.findViewById(R.id.tvMoney4);
		TextView tvClose = (TextView) popupView.findViewById(R.id.tvClose);
		TextView popupConfirm = (TextView) popupView.findViewById(R.id.tvConfirm);

		// Amounts come from infoBean of the last successful preview, and each null amount keeps
		// the layout's default text.
		if (infoBean!=null){
			if (infoBean.getPay_money()!=null)
				tvMoney1.setText("¥"+infoBean.getPay_money());
			if (infoBean.getRepayment_money()!=null)
				tvMoney2.setText("¥"+infoBean.getRepayment_money());
			if (infoBean.getFee_money()!=null)
				tvMoney3.setText("¥"+infoBean.getFee_money());
			if (infoBean.getMin_money()!=null)
				tvMoney4.setText("¥"+infoBean.getMin_money());
		}


		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				escPopup.dismiss();
			}
		});
		popupConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses first, then submits through the endpoint matching the same "6" test
				// used in requestList.
				escPopup.dismiss();

				if (pipeType.contains("6")){
					planCommitYsb();
				}else{
					checkRenZheng();
				}
			}
		});

		escPopup.setFocusable(true);
		escPopup.setContentView(popupView);
		escPopup.showAtLocation(popupConfirm, Gravity.TOP,0,0);
	}

	/**
	 * 提交分期计划
	 */
	private void checkRenZheng(){
		// Submits cardid, type and userid. A progress dialog covers the request and is dismissed
		// in both callbacks.
		if (MyApp.userData==null)
			return;
		showProgressDialog();

		Map<String, String> map = new ArrayMap<>();
		map.put("cardid",cardId);
		map.put("type",pipeType);
		map.put("userid",MyApp.userData.getId());

		XUtil.Get("https://app.example//index.php/Api/Repayment/dosubmit.html", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				dismissProgressDialog();
				showLog("请求分期计划提交返回:",result);

				SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
				// A body that fails to parse or lacks a status shows its message only when one
				// exists; otherwise nothing is shown.
				if (simpleBean ==null||simpleBean.getStatus() ==null){
					if (simpleBean!=null&&simpleBean.getMessage()!=null)
						notifyPopup(simpleBean.getMessage(),false,true);

					return;
				}


				if ("9999".equals(simpleBean.getStatus())){
					// Result code 1 is set before the popup, so the caller sees it whenever this
					// activity finishes.
					setResult(1);

					notifyPopup(simpleBean.getMessage(),true,true);
				}else {
					notifyPopup(simpleBean.getMessage(),false,true);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				dismissProgressDialog();
				showToastFailure();
				showLog("请求分期计划提交返回:","失败");
			}
		});
	}

	/**
	 * 提交分期计划（Ysb通道）
	 */
	private void planCommitYsb(){
		// Same flow as checkRenZheng but for the Ysb endpoint, sending the card id as both tokens.
		if (MyApp.userData==null)
			return;
		showProgressDialog();

		Map<String, String> map = new ArrayMap<>();
		map.put("userid",MyApp.userData.getId());
		map.put("deductcardtoken", cardId);
		map.put("repaycardtoken", cardId);

		XUtil.Get("https://app.example//index.php/Api/Ysb/dosubmit.html", map, new MyCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				dismissProgressDialog();
				showLog("请求分期计划提交返回:",result);

				SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
				if (simpleBean ==null||simpleBean.getStatus() ==null){
					if (simpleBean!=null&&simpleBean.getMessage()!=null)
						notifyPopup(simpleBean.getMessage(),false,true);

					return;
				}


				if ("9999".equals(simpleBean.getStatus())){
					setResult(1);

					notifyPopup(simpleBean.getMessage(),true,true);
				}else {
					notifyPopup(simpleBean.getMessage(),false,true);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
				dismissProgressDialog();
				showToastFailure();
				showLog("请求分期计划提交返回:","失败");
			}
		});
	}

	// 延时切换页面状态，isWave 为 true 时同时结束下拉刷新
	private void sleepTimeShow(boolean isWave,final int type){

		// Example: sleepTimeShow(true,0) only stops the refresh after 1000 ms, while
		// sleepTimeShow(true,1) also shows the content after 1000 ms.
		if (isWave){
			//休眠一定时间之后 隐藏下拉刷新
			new Handler().postDelayed(new Runnable() {
				public void run() {
					sleepTimeHandler.sendEmptyMessage(1212);
				}
			}, 1000);

			if (type==0)
				return;
		}

		// Type 4 (loading) is shown at once. Every other state waits 1000 ms so the loading view
		// stays visible briefly.
		if (type==4){
			sleepTimeHandler.sendEmptyMessage(type);
		}else{
			new Handler().postDelayed(new Runnable() {
				public void run() {
					sleepTimeHandler.sendEmptyMessage(type);
				}
			}, 1000);		//加载显示时长  不要太短
		}
	}

	// 按 type 切换页面状态：1 内容 2 网络错误 3 加载失败 4 加载中 5 空数据
	private void showLoading(int type) {
		// Views are null after unbinding, so a delayed message arriving after that does nothing.
		if (recyclerView==null || ehv==null)
			return;

		// Everything is hidden first so each state shows only its own views; tvConfirm is visible
		// only with content.
		recyclerView.setVisibility(View.GONE);
		ehv.setVisibility(View.GONE);
		tvConfirm.setVisibility(View.GONE);

		switch (type) {
			case 1:		//显示主页面
				ehv.hideLoading();

				recyclerView.setVisibility(View.VISIBLE);
				tvConfirm.setVisibility(View.VISIBLE);

				break;
			case 2:
				ehv.hideLoading();
				// Retry from the error view shows loading and repeats the first-load request.
				ehv.netError(new ErrorHintView.OperateListener() {
					@Override public void operate() {
						showLoading(4);
						requestList(true,false,false);
					}
				});
				break;
			case 3:
				ehv.hideLoading();
				ehv.loadFailure(new ErrorHintView.OperateListener() {
					@Override public void operate() {
						showLoading(4);
						requestList(true,false,false);
					}
				});
				break;
			case 4: // 加载中
				ehv.loadingData();
				break;
			case 5: // 空数据
				ehv.hideLoading();
				ehv.noData(new ErrorHintView.OperateListener() {
					@Override public void operate() {

					}
				});
				break;

			default:
				break;
		}
	}

	/**
	 * Created as a field on the main thread, so its messages are handled there. Code 1212 ends
	 * pull-to-refresh, and any other code is passed to showLoading as a page state.
	 */
	private Handler sleepTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what){
				case 1212:
					// Guards against a message delivered after the views were unbound.
					if (null == waveSwipeRefreshLayout)
						return;

					waveSwipeRefreshLayout.setRefreshing(false);
					waveSwipeRefreshLayout.setEnabled(true);
					break;

				default:
					showLoading(msg.what);
					break;
			}
		}
	};
}
