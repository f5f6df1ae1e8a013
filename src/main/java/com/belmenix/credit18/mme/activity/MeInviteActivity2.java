/*
 * Salesperson variant of the invite screen: it reuses the parent's QR code and link request and
 * adds a horizontal list of promotion posters. It swaps in activity_me_invite2 through
 * getLayoutId, so the parent's onCreate also binds this class's RecyclerView.
 */
package com.belmenix.credit18.mme.activity;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mme.adapter.InvtePictureAdapter;
import com.belmenix.credit18.mme.bean.ShareImageBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

/**
 * 我的邀请（业务员）：邀请二维码、链接与推广海报
 */
public class MeInviteActivity2 extends MeInviteActivity {

    @BindView(R.id.invite_pic_recy)
    RecyclerView mInvitePicRecy;
    private InvtePictureAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_invite2;
    }

    @Override
    protected void initView() {
        // The parent's initView sends the QR code request first; the poster list is set up
        // afterwards.
        super.initView();
        mInvitePicRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts with no data; setNewData fills it when the poster request succeeds.
        mAdapter = new InvtePictureAdapter(R.layout.item_invite_picture, null);
        mInvitePicRecy.setAdapter(mAdapter);
        getImages();
    }

    /**
     * 请求推广海报
     */
    private void getImages() {
        // Unlike the parent's request, this one shows no progress dialog.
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
                // A failed parse or any status other than "9999" leaves the list empty with no
                // message; only network errors show a toast.
                if (bean != null && "9999".equals(bean.getStatus())) {
                    mAdapter.setNewData(bean.getList());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                showToastFailure();
            }
        });
    }
}
