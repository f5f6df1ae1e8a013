/*
 * Shows the logged-in user's transaction list grouped by month, with pull-to-refresh, paged
 * load-more and a type filter picked from a full-screen grid popup. requestList sends userid, the
 * selected type and a page number to the list endpoint. It turns each month of the reply into a
 * title item holding content sub-items, then either replaces or appends to the list the adapter
 * shares, and expands every group. getType fills typeList with an added first entry whose value is
 * empty, and choosing a popup entry stores its value in type and reloads from page 1. Screen
 * states go through sleepTimeShow, which posts codes to sleepTimeHandler, which in turn calls
 * showLoading to switch between the list and ErrorHintView.
 */
package com.belmenix.credit18.mzhangben;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.interfaces.AbstractVerticalScrollListener;
import com.belmenix.credit18.interfaces.TJCallBack;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiBean;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiBeanContent;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiBeanTitle;
import com.belmenix.credit18.mzhangben.bean.JiaoYiMingXiTypeBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MyCallBack;
import com.belmenix.credit18.view.PopupWindow7;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class JiaoYiMingXiActivity extends BaseSwipeActivity {
    @BindView(R.id.viewTitle)
    View viewTitle;
    @BindView(R.id.ehv)
    ErrorHintView ehv;
    @BindView(R.id.waveSwipeRefreshLayout)
    WaveSwipeRefreshLayout waveSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //适配器
    private JiaoYiMingXiAdapter adapter;
    //数据源
    private ArrayList<MultiItemEntity> list;
    /**
     * Filled by getType with an added first entry ahead of the server types. The popup's grid
     * adapter is given this same list, so a grid position is also an index into it.
     */
    private List<JiaoYiMingXiTypeBean.TypeBean> typeList;//类型
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Created on the first opening of the filter, and only once typeList has entries.
     */
    private PopupWindow7 selectPopup;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.viewLine)
    View viewLine;

    /**
     * Sent as the type parameter of every list request. It stays empty until a popup entry is
     * picked, which is the same value as the added first entry.
     */
    private String type = "";//交易类型
    /**
     * Stays true until the first onPause, so the onResume that follows onCreate does not repeat
     * the request initView already sent.
     */
    private boolean isFirstShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_zhangben);
        ButterKnife.bind(this);
        isFirstShow = true;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no user logged in, the rows are cleared and the empty state is shown; requestList
        // would return at once in this case anyway.
        if (MyApp.userData == null) {//未登录
            if (list != null) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            sleepTimeShow(false, 5);//设置空状态
        } else {
            // Coming back to the screen reloads page 1 with the current type.
            if (!isFirstShow) {
                requestList(false, true, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirstShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectPopup != null) {
            selectPopup.dismiss();
        }
    }

    @Override
    protected void initView() {
        getStatusHeight();
        initRefreshView();
        initRecyclerView();
        initBRVAH();
        // All flags are false here, so this early fetch never opens or closes the popup.
        getType(false, false, false);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // If the types have not arrived yet, they are fetched again, and the popup opens
                // or closes inside that reply using the checked state captured now.
                if (typeList == null || typeList.isEmpty()) {
                    getType(true, true, isChecked);
                } else {
                    if (isChecked) {
                        setDrawIconView(checkBox, R.mipmap.xz_blue);
                        if (selectPopup == null) {
                            initPopupSelect();
                        }
                        // However the popup closes, its dismiss listener unchecks the box, which
                        // calls this listener again with isChecked false.
                        selectPopup.showAsDropDown(viewLine);
                    } else {
                        setDrawIconView(checkBox, R.mipmap.xuanz_zhb);
                        selectPopup.dismiss();
                    }
                }
            }
        });
        //第一次请求
        requestList(true, false, false);
    }

    //设置图片
    private void setDrawIconView(CheckBox txt, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(this, drawableId);
        if (drawable != null) {
            // setCompoundDrawables draws only drawables that already have bounds, so they are set
            // here from the drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        txt.setCompoundDrawables(null, null, drawable, null);
    }

    //初始化recyclerView
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is on only once the list reaches the top; every other scroll event turns
        // it off so the gesture cannot start mid-list.
        recyclerView.addOnScrollListener(new AbstractVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                //true 开启下拉刷新
                waveSwipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                //false 滑到底部不能下拉刷新
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
                //false 上滑不能下拉刷新
                waveSwipeRefreshLayout.setEnabled(false);
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                //false 下滑不能下拉刷新
                waveSwipeRefreshLayout.setEnabled(false);
            }
        });
    }

    //适配器
    private void initBRVAH() {
        list = new ArrayList<>();
        typeList = new ArrayList<>();
        // A row tap arrives as an Intent with an id extra. A tap with no intent or no id is
        // ignored; otherwise the detail screen opens with that id.
        adapter = new JiaoYiMingXiAdapter(list, new TJCallBack() {
            @Override
            public void callBack(Intent data) {
                if (data == null) return;
                String id = data.getStringExtra("id");
                if (id == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                jumpToPage(JiaoYiMingXiInfoActivity.class, bundle);
            }
        });
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        //设置刷新样式 主要显示 没有更多
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more starts in the ended state with the footer hidden. A successful refresh turns
        // it back on through setEnableLoadMore.
        adapter.loadMoreEnd(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh stays off while the next page loads; reaching the top of the
                // list turns it back on.
                waveSwipeRefreshLayout.setEnabled(false);
                requestList(false, false, true);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    //分页数据;
    private int pageCount;

    /**
     * 请求列表数据
     */
    private void requestList(final boolean isFirst, final boolean isRefresh, final boolean isLoading) {
        // Each call in this class sets exactly one flag. isFirst shows the full-screen loader,
        // isRefresh replaces the rows, and isLoading appends the next page. With isLoading,
        // pageCount is whatever the last successful reply left it at.
        if (MyApp.userData == null) return;
        //如果是下拉刷新的话就吧页设置为1
        if (isRefresh) {
            // Example: after pages 1 and 2 have loaded, pageCount is 3. A refresh resets it to 1,
            // and a reply with data then moves it to 2.
            pageCount = 1;
        }
        if (isFirst) {//第一次进入activity 显示加载动画
            pageCount = 1;
            sleepTimeShow(false, 4);//开启正在请求数据
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("type", type);
        showLog("type:", type);
        map.put("page", String.valueOf(pageCount));
        XUtil.Get("http://app.example//index.php/Api/Order/index.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求交易明细列表返回:", result);
                try {
                    JiaoYiMingXiBean bean = JSONObject.parseObject(result, JiaoYiMingXiBean.class);
                    // A reply with no list ends whichever mode ran: the empty state for a first
                    // load or refresh, or the no-more footer for load-more.
                    if (bean == null || bean.getList() == null) {
                        if (isFirst) {//第一次进入activity 去掉加载动画
                            sleepTimeShow(false, 5);
                        }
                        if (isRefresh) {
                            sleepTimeShow(true, 5);
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoading) {
                            adapter.loadMoreEnd(false);
                        }
                        return;
                    }
                    // Only a status of "9999" is read as data. Any other status takes the same
                    // path as a reply with no list.
                    if ("9999".equals(bean.getStatus())) {
                        String pages = bean.getAll_page();
                        //加载完数据就保存数据处理有没有数据的情况
                        if (isFirst) {//第一次进入activity 去掉加载动画
                            sleepTimeShow(false, 1);
                        }
                        if (isLoading) {
                            // pageCount is the page just requested, and nothing is added once it
                            // passes all_page. Example: with all_page "2" and pageCount 3, 3.0 >
                            // 2.0, so the footer shows the end and the reply is dropped. An
                            // all_page that is not a number throws and lands in the catch.
                            if (Double.parseDouble(String.valueOf(pageCount)) > Double.parseDouble(pages)) {
                                adapter.loadMoreEnd(false);
                                return;
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Each month becomes one title item holding one content item per order, in
                        // reply order. A month whose order list is null makes the loop throw into
                        // the catch.
                        List<JiaoYiMingXiBeanTitle> datas = new ArrayList<>();
                        for (JiaoYiMingXiBean.ListBean month : bean.getList()) {
                            JiaoYiMingXiBeanTitle title = new JiaoYiMingXiBeanTitle(month.getMonth());
                            for (JiaoYiMingXiBean.ListBean.OrderBean orderBean : month.getOrder()) {
                                JiaoYiMingXiBeanContent content = new JiaoYiMingXiBeanContent(orderBean.getId(), orderBean.getType(), orderBean.getTime(), orderBean.getMoney(), orderBean.getBank_num());
                                title.addSubItem(content);
                            }
                            datas.add(title);
                        }
                        // A refresh clears before adding, so rows for a new type never mix with
                        // old ones. It also turns load-more back on after an earlier loadMoreEnd
                        // switched it off.
                        if (isRefresh) {
                            list.clear();
                            sleepTimeShow(true, 1);
                            adapter.setEnableLoadMore(true);
                            list.addAll(datas);
                            adapter.setNewData(list);
                            if (list.size() > 0) {
                                recyclerView.scrollToPosition(0);
                            }
                        } else {
                            list.addAll(datas);
                        }

                        // The page only advances when the reply had months, so a page that came
                        // back empty is requested again on the next load-more.
                        if (!datas.isEmpty()) {
                            pageCount++;
                        }
                        adapter.notifyDataSetChanged();
                        // Runs after the data change, so every month's orders are shown under
                        // their title and not just the title rows.
                        adapter.expandAll();
                    } else {
                        if (isFirst) {//第一次进入activity 去掉加载动画
                            sleepTimeShow(false, 5);
                        }
                        if (isRefresh) {
                            sleepTimeShow(true, 5);
                            adapter.notifyDataSetChanged();
                        }
                        if (isLoading) {
                            adapter.loadMoreEnd(false);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and any other exception are handled the same way as a reply
                    // with no list.
                    showLog("请求交易明细列表返回:", "抛异常" + e.toString());
                    if (isFirst) {//第一次进入activity 去掉加载动画
                        sleepTimeShow(false, 5);
                    }
                    if (isRefresh) {
                        sleepTimeShow(true, 5);
                        adapter.notifyDataSetChanged();
                    }
                    if (isLoading) {
                        adapter.loadMoreEnd(false);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求交易明细列表返回:", "失败" + ex.toString());
                if (isFirst) {//第一次进入activity 去掉加载动画
                    // A network error shows status 3 on a first load, only stops the spinner on a
                    // refresh (status 0), and shows the retry footer on load-more.
                    sleepTimeShow(false, 3);
                }
                if (isRefresh) {
                    sleepTimeShow(true, 0);
                }
                if (isLoading) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 请求类型
     */
    private void getType(final boolean isNoData, final boolean isCheck, final boolean isChecked) {
        // The request body is empty. The three flags only matter when the checkbox started the
        // call, which is the only caller passing isNoData and isCheck as true.
        Map<String, String> map = new ArrayMap<>();
        XUtil.Post("http://app.example//index.php/Api/Order/type.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求交易明细类型返回:", result);
                JiaoYiMingXiTypeBean bean = JSONObject.parseObject(result, JiaoYiMingXiTypeBean.class);
                if (bean == null || bean.getStatus() == null) return;
                if ("9999".equals(bean.getStatus())) {
                    typeList.clear();
                    // This added entry has an empty value, so picking it sends an empty type.
                    typeList.add(new JiaoYiMingXiTypeBean.TypeBean("全部", ""));
                    typeList.addAll(bean.getType());
                    // The list adapter gets the server types without the added first entry.
                    adapter.setList(bean.getType());
                    if (isNoData && isCheck) {
                        if (isChecked) {
                            setDrawIconView(checkBox, R.mipmap.xz_blue);
                            if (selectPopup == null) {
                                initPopupSelect();
                            }
                            selectPopup.showAsDropDown(viewLine);
                        } else {
                            setDrawIconView(checkBox, R.mipmap.xuanz_zhb);
                            if (selectPopup != null) {
                                selectPopup.dismiss();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showLog("请求交易明细类型返回:", "失败" + ex.toString());
            }
        });
    }

    //初始化类型选择框
    private void initPopupSelect() {
        View view = View.inflate(this, R.layout.popup_zhangben_select, null);
        // The popup is full screen. Its layout holds the grid and a separate view that closes the
        // popup when tapped.
        selectPopup = new PopupWindow7(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//全屏
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        View centerView = view.findViewById(R.id.view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid adapter shares typeList, so the clicked position below also indexes typeList.
        JiaoYiMingXiTypeAdapter adapter = new JiaoYiMingXiTypeAdapter(R.layout.item_jioayimingxi_type, typeList, this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first unchecks the box through the dismiss listener set below.
                selectPopup.dismiss();
                JiaoYiMingXiTypeAdapter typeAdapter = (JiaoYiMingXiTypeAdapter) adapter;
                typeAdapter.setSelected(position);
                adapter.notifyDataSetChanged();
                checkBox.setText(typeList.get(position).getName());
                // The chosen value replaces type, and the list reloads from page 1 with it.
                type = typeList.get(position).getValue();
                requestList(false, true, false);
            }
        });
        recyclerView.setAdapter(adapter);
        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPopup.dismiss();
            }
        });
        selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This keeps the checkbox in step with the popup however it closes; the
                // checked-change listener then swaps the icon.
                checkBox.setChecked(false);
            }
        });
        selectPopup.setContentView(view);
    }

    //自定义下拉刷新效果
    private void initRefreshView() {
        //设置波浪动画覆盖区域颜色
        waveSwipeRefreshLayout.setWaveARGBColor(60, 65, 148, 241);
        //设置刷新球颜色
        int[] colors = {R.color.white};
        waveSwipeRefreshLayout.setShadowRadius(5);
        waveSwipeRefreshLayout.setColorSchemeResources(colors);

        // Set the On refresh listener.
        waveSwipeRefreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Task does no background work, so requestList runs from onPostExecute on the main
                // thread.
                new Task().execute();
            }

        });
    }

    private class Task extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... voids) {
            return new String[0];
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Pull-to-refresh stays off until sleepTimeShow's delayed message 1212 turns it back
            // on.
            waveSwipeRefreshLayout.setEnabled(false);
            requestList(false, true, false);
        }
    }

    /**
     * Message 1212 stops the refresh spinner and turns pulling back on. Any other code is passed
     * to showLoading as a screen state. The null checks cover messages that arrive after the view
     * fields are cleared.
     */
    private Handler sleepTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int sta = msg.what;
            if (sta == 1212) {
                if (waveSwipeRefreshLayout == null) {
                    return;
                }
                waveSwipeRefreshLayout.setRefreshing(false);
                waveSwipeRefreshLayout.setEnabled(true);
            } else {
                showLoading(sta);
            }
        }
    };

    /**
     * refresh = true also ends the refresh animation after one second; with what == 0 that is all it does.
     * Status 4 (loading) is shown at once and every other status after one second, e.g. a refresh
     * that fails shows nothing new and just stops spinning.
     */
    private void sleepTimeShow(final boolean refresh, final int what) {
        //关闭刷新样式
        if (refresh) {
            //下拉刷新 至少需要刷新一遍
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Sent one second later, so the spinner shows for at least that long even when
                    // the reply is quick.
                    sleepTimeHandler.sendEmptyMessage(1212);
                }
            }, 1 * 1000);
            if (what == 0) return;
        }
        //显示ehv页面
        if (what == 4) {
            sleepTimeHandler.sendEmptyMessage(what);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepTimeHandler.sendEmptyMessage(what);
                }
            }, 1 * 1000);
        }
    }

    /**
     * Both views are hidden first, and each case shows what it needs: 1 the list, 2 and 3 an error
     * with retry, 4 the loader, and 5 the empty state with a no-op action. Any other code, such as
     * 0, leaves both hidden.
     */
    private void showLoading(int type) {
        if (recyclerView == null || ehv == null) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        ehv.setVisibility(View.GONE);
        switch (type) {
            case 1:
                ehv.hideLoading();
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                ehv.hideLoading();
                ehv.netError(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        // Retry shows the loader at once and reloads page 1 as a first load.
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 3:
                ehv.hideLoading();
                ehv.loadFailure(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {
                        showLoading(4);
                        requestList(true, false, false);
                    }
                });
                break;
            case 4:
                ehv.loadingData();
                break;
            case 5:
                ehv.hideLoading();
                ehv.noData(new ErrorHintView.OperateListener() {
                    @Override
                    public void operate() {

                    }
                });
                break;
        }
    }

    //获取状态栏高度
    private void getStatusHeight() {
        // Falls back to 20 pixels when the platform's status bar dimension is not found.
        int height = 20;//资源不存在时的默认值
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTitle.getLayoutParams();
        layoutParams.height = height;
        viewTitle.setLayoutParams(layoutParams);
        // The spacer is sized to the status bar but then hidden, so it takes no space on this
        // screen.
        viewTitle.setVisibility(View.GONE);
    }
}
