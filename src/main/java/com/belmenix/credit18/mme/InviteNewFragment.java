/*
 * Shows a two-column grid of share images for the current user and opens ShareInfoActivity with
 * the tapped image and title. initView builds an empty adapter, attaches it and then calls
 * getImages. Its callback fills the adapter on status "9999" and shows the server message
 * otherwise.
 */
package com.belmenix.credit18.mme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.mme.activity.ShareInfoActivity;
import com.belmenix.credit18.mme.adapter.InvtePictureAdapter;
import com.belmenix.credit18.mme.bean.ShareImageBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

/**
 * 推广：邀请海报，点开后分享
 */
public class InviteNewFragment extends BaseFragment {

    private RecyclerView mInvitePicRecy;
    private InvtePictureAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_new, container, false);
        // initView runs from here, so the grid and the request are set up each time the view is
        // created.
        initView(view);
        return view;
    }

    @Override
    protected void initView(View view) {
        mInvitePicRecy = (RecyclerView) view.findViewById(R.id.invite_pic_recy);
        mInvitePicRecy.setLayoutManager(new GridLayoutManager(activity, 2));
        // Starts with null data, so nothing shows until setNewData runs.
        mAdapter = new InvtePictureAdapter(R.layout.item_invite_picture, null);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every item is a ShareImageBean.ListBean. ShareInfoActivity must
                // read the same "img" and "title" keys.
                ShareImageBean.ListBean item = (ShareImageBean.ListBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("img", item.getImage());
                bundle.putString("title", item.getTitle());
                jumpToPage(ShareInfoActivity.class, bundle);
            }
        });
        mInvitePicRecy.setAdapter(mAdapter);
        getImages();
    }

    /**
     * 请求推广海报
     */
    private void getImages() {
        // With MyApp.userData null, no request is sent, no message is shown and the grid stays
        // empty.
        if (MyApp.userData == null) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        XUtil.Get("http://app.cardhub.example//index.php/Api/Spread/image.html", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                showLog("请求推广海报返回:", result);
                ShareImageBean bean = JSONObject.parseObject(result, ShareImageBean.class);
                // Only "9999" loads the list. Any other parsed reply shows its message, and a
                // reply that parses to null shows nothing.
                if (bean != null && "9999".equals(bean.getStatus())) {
                    // setNewData replaces the whole list rather than appending to it.
                    mAdapter.setNewData(bean.getList());
                } else if (bean != null) {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Transport errors show the generic failure toast, never server text.
                showToastFailure();
            }
        });
    }
}
