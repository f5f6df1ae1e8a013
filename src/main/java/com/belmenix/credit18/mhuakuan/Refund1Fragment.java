/*
 * Shows the card-management page: a title bar with back and add buttons above a child list
 * fragment of the user's cards. initView sets the title, uses the "actionBar" argument to set
 * back-button and spacer visibility, and adds the list into frameLayout. Tapping add chains two
 * requests: initNetDataVerify stores the verification status in textRenZheng, then checkShenFen
 * checks the identity-card images and uses both results to open either the card-add screen or the
 * identity-verification screen. Each of these steps reads the user id from MyApp.userData and
 * stops when it is null.
 */
package com.belmenix.credit18.mhuakuan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseFragment;
import com.belmenix.credit18.common.SimpleListFragment;
import com.belmenix.credit18.mme.activity.ShenFenRenZhengActivity;
import com.belmenix.credit18.mme.bean.ShenFenRenZhengBean;

import java.util.HashMap;

import rx.functions.Action1;

public class Refund1Fragment extends BaseFragment {
    /**
     * Obtained in onCreateView and released in onDestroyView, so the view fields do not outlive
     * the view.
     */
    private Unbinder unbinder;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.viewTitle)
    View viewTitle;

    /**
     * Written by initNetDataVerify before checkShenFen reads it. It starts empty, which
     * checkShenFen treats like verified, because it only compares against "未认证".
     */
    private String textRenZheng = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_huankuan, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initView(View view) {
        tvTitle.setText("卡管理");
        // Only an argument of "goneHeight" shows the back button. Any other value, or no arguments
        // at all, makes it INVISIBLE, so it still takes up its space.
        if (getArguments() != null) {
            String s = getArguments().getString("actionBar");
            if (TextUtils.equals("goneHeight", s)) {
                ivLeft.setVisibility(View.VISIBLE);
            } else {
                ivLeft.setVisibility(View.INVISIBLE);
            }
        } else {
            ivLeft.setVisibility(View.INVISIBLE);
        }
        getStatusHeight();
        addFragment();
    }

    @OnClick({R.id.ivLeft, R.id.tvAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                if (getActivity() != null) {
                    // The back button finishes the whole hosting activity instead of popping a
                    // fragment.
                    getActivity().finish();
                }
                break;
            case R.id.tvAdd:
                initNetDataVerify();
                break;
        }
    }

    /**
     * Hands SimpleListFragment a title, endpoint, bean class, adapter class and click-target
     * activity, with the class names passed as plain strings, so renaming those classes does not
     * update them. Refund2PipeActivity is the screen opened from a list item.
     */
    private void addFragment() {
        // Without a logged-in user no list is added and frameLayout stays empty. A list already
        // there (kept or restored with this fragment) is reused.
        if (MyApp.userData == null || getChildFragmentManager().findFragmentById(R.id.frameLayout) != null) return;
        // params and query each hold the same fixed "id"→"getId" pair, and request carries the
        // logged-in user's id as "userid".
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "getId");
        HashMap<String, String> query = new HashMap<>();
        query.put("id", "getId");
        HashMap<String, String> request = new HashMap<>();
        request.put("userid", MyApp.userData.getId());
        getChildFragmentManager().beginTransaction().add(R.id.frameLayout, SimpleListFragment.newInstance("信用卡分期列表",
                "http://app.example//index.php/Api/DyRepay/cardlist.html",
                null, "com.belmenix.credit18.mhuakuan.bean.HuanKuanBean", "com.belmenix.credit18.mhuakuan.adapter.HuanKuanAdapter",
                "com.belmenix.credit18.mhuakuan.Refund2PipeActivity"
                , null, "1", "getList", true,
                true,0, R.layout.item_huankuan, request, params, query)).commit();
    }

    /**
     * With "goneHeight" the spacer is removed entirely. Otherwise it is resized to the system
     * status-bar height.
     */
    private void getStatusHeight() {

        if (getArguments() != null && TextUtils.equals("goneHeight", getArguments().getString("actionBar"))) {
            viewTitle.setVisibility(View.GONE);
        } else {


            int statusHeight = 20;
            //自动获取状态栏高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the framework has no "status_bar_height" dimen, leaving
            // the fallback of 20 pixels, not dp.
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // The cast assumes viewTitle's parent is a LinearLayout; any other parent throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewTitle.getLayoutParams();
            layoutParams.height = statusHeight;
            viewTitle.setLayoutParams(layoutParams);
        }
    }


    /**
     * On failure it only dismisses the dialog and logs, so checkShenFen is not reached and tapping
     * add shows no further result.
     */
    private void initNetDataVerify() {
        if (MyApp.userData == null) return;
        showProgressDialog();
        LoaderPersonal.getInstance().verify(MyApp.userData.getId()).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean bean) {
                dismissProgressDialog();
                // Only status "9999" counts as verified. For example "0001" or a null status sets
                // "未认证".
                if (TextUtils.equals(bean.getStatus(), "9999")) {
                    textRenZheng = "已认证";
                } else {
                    textRenZheng = "未认证";
                }
                checkShenFen(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                dismissProgressDialog();
                showLog("请求用户认证情况返回:", "失败");
            }
        });
    }

    /**
     * If the status is not "9999", it shows the server message. If status is "9999" and both ID
     * images are non-empty, it opens the card-add screen unless the label is "未认证", in which case
     * it opens the identity screen. If either image is missing, it shows a prompt and opens the
     * identity screen.
     */
    private void checkShenFen(boolean ignoreRenZheng) {
        if (MyApp.userData == null) {
            dismissProgressDialog();
            return;
        }
        // The dialog is shown again because initNetDataVerify dismissed it just before calling
        // this.
        showProgressDialog();
        LoaderPersonal.getInstance().member_image(MyApp.userData.getId()).subscribe(new Action1<ShenFenRenZhengBean>() {
            @Override
            public void call(ShenFenRenZhengBean bean) {
                dismissProgressDialog();
                if (TextUtils.equals(bean.getStatus(), "9999")) {
                    ShenFenRenZhengBean.ImageBean image = bean.getImage();
                    if (image != null && !TextUtils.isEmpty(image.getIdcard_positive())
                            && !TextUtils.isEmpty(image.getIdcard_opposite())) {
                        if (!TextUtils.equals("未认证", textRenZheng)) {
                            jumpToPage(Refund1CardAddActivity.class);
                        } else {
                            jumpToPage(ShenFenRenZhengActivity.class);
                        }
                    } else {
                        showToast("请完成认证");
                        jumpToPage(ShenFenRenZhengActivity.class);
                    }
                } else {
                    showToastLong(bean.getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable t) {
                // A failed request shows a generic failure toast and opens no screen.
                showToastFailure();
                dismissProgressDialog();
                showLog("请求用户身份认证情况返回:", "失败");
            }
        });
    }


}
