/*
 * Lists the repayment channels for one card and opens the card-detail screen that matches the
 * chosen channel. The card id arrives as the "id" intent extra; without it, initView calls
 * errorOut and returns before the list is set up. Each onResume reloads the channels into pipeList
 * and drops those whose show flag is "0". The adapter reports a "卡详情" action with the channel
 * type, which selects one of three detail activities and then closes this screen.
 */
package com.belmenix.credit18.mhuakuan;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderRefund;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.interfaces.OnOperateListener;
import com.belmenix.credit18.mhuakuan.adapter.PipeSelectAdapter;
import com.belmenix.credit18.mhuakuan.bean.HuanKuanPipeBean;
import com.belmenix.credit18.mhuakuan.cj.Cj1CardInfoActivity;
import com.belmenix.credit18.mhuakuan.pipe1.Ld1CardInfoActivity;
import com.belmenix.credit18.mhuakuan.pipe2.Tl1CardInfoActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 多通道选择
 */

public class Refund2PipeActivity extends BaseSwipeActivity {


    @BindView(R.id.recycler_pipe)
    RecyclerView recyclerPipe;
    /**
     * Holds the same pipeList instance, so changes to that list appear after notifyDataSetChanged.
     */
    private PipeSelectAdapter mAdapter;
    private String cardId;


    private List<HuanKuanPipeBean.ListBean> pipeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pipe_select);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        initTitle("多通道选择");
        cardId = getIntent().getStringExtra("id");
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        mAdapter = new PipeSelectAdapter(this, pipeList);
        // A grid with a span count of 1 lays items out as a single column.
        recyclerPipe.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerPipe.setAdapter(mAdapter);

        mAdapter.setAdapterListener(new OnOperateListener() {
            @Override
            public void operate(int position, String action, String type) {
                // Other actions are ignored. Type "1" opens Ld1CardInfoActivity and "2" opens
                // Tl1CardInfoActivity; any other type, including null, opens Cj1CardInfoActivity.
                // Each one receives the card id and the type.
                if (TextUtils.equals("卡详情", action)) {
                    if (TextUtils.equals("1", type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", cardId);
                        bundle.putString("type", type);
                        jumpToPage(Ld1CardInfoActivity.class, bundle);
                    } else if (TextUtils.equals("2", type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", cardId);
                        bundle.putString("type", type);
                        jumpToPage(Tl1CardInfoActivity.class, bundle);

                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", cardId);
                        bundle.putString("type", type);
                        jumpToPage(Cj1CardInfoActivity.class, bundle);
                    }
                    // Finishing after the jump means that pressing back on the detail screen skips
                    // this selector.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list reflects any changes made on a detail screen.
        getPipeLists();
    }

    private void getPipeLists() {
        if (MyApp.userData == null) return;
        LoaderRefund.getInstance().pass_select(MyApp.userData.getId(), cardId)
                .subscribe(new Action1<List<HuanKuanPipeBean.ListBean>>() {
                    @Override
                    public void call(List<HuanKuanPipeBean.ListBean> listBeanBean) {
                        // For example, show values "1", "0", null keep the first and third items,
                        // because TextUtils.equals(null, "0") is false.
                        pipeList.clear();
                        for (int i = 0; i < listBeanBean.size(); i++) {
                            if (!TextUtils.equals(listBeanBean.get(i).getShow(), "0")) {
                                pipeList.add(listBeanBean.get(i));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // On failure the previous list stays as it was.
                        showToast("获取通道信息失败！");
                        showLog("请求通道列表返回:", "失败" + t.toString());
                    }
                });
    }

}
