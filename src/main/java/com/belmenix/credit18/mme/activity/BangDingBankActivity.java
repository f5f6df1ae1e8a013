/*
 * Shows the logged-in user's bound card, or an add-card button when no card is reported. initView
 * sends the first request from onCreate, and onResume sends it again when isFirstShow is false, so
 * the screen refreshes when the user returns from AddBankActivity. getBankInfo sends a GET with
 * the user id, parses the reply into TiXianBankBean with fastjson, and fills tvBankName and
 * tvBankNumber or swaps which container is visible.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mme.bean.TiXianBankBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

public class BangDingBankActivity extends BaseSwipeActivity {


    @BindView(R.id.tvBankName)
    TextView tvBankName;
    @BindView(R.id.tvBankNumber)
    TextView tvBankNumber;
    @BindView(R.id.tvUpdate)
    TextView tvUpdate;
    @BindView(R.id.llContent)
    LinearLayout llContent;
    @BindView(R.id.ivAddBank)
    ImageView ivAddBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bangding_bank);
        ButterKnife.bind(this);
        initTitle("储蓄卡绑定");
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only when isFirstShow is false; the first request of the screen's life comes
        // from initView during onCreate.
        if (!isFirstShow) {
            getBankInfo();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getBankInfo();
    }


    /**
     * Both the add icon and the update link open AddBankActivity; its outcome is picked up by the
     * onResume refetch, not by an activity result.
     */
    @OnClick({R.id.ivAddBank, R.id.tvUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAddBank:
            case R.id.tvUpdate:
                jumpToPage(AddBankActivity.class);
                break;
            default:
                break;
        }
    }

    private void getBankInfo() {
        // With no logged-in user, no request is sent and no progress dialog is shown, so the views
        // keep their layout defaults.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> param = new ArrayMap<>();
        // The only parameter the request carries is the user id.
        param.put("userid", MyApp.userData.getId());

        XUtil.Get("https://app.backend.example//index.php/Api/Cash/info.html", param, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求提现银行卡信息返回:", result);
                TiXianBankBean bankBean = JSONObject.parseObject(result, TiXianBankBean.class);
                // When parsing gives null or the info object is missing, the dialog is already
                // gone but visibility and text are left unchanged, and no toast appears.
                if (bankBean != null && bankBean.getInfo() != null) {
                    // Only status "9999" shows the card block; any other status that comes with an
                    // info object shows a toast, hides llContent and shows the add icon.
                    if ("9999".equals(bankBean.getStatus())) {
                        // Null name or number keeps whatever text the view already had, which can
                        // be a value from an earlier fetch.
                        if (bankBean.getInfo().getBank_name() != null) {
                            tvBankName.setText(bankBean.getInfo().getBank_name());
                        }
                        if (bankBean.getInfo().getBank_num() != null) {
                            tvBankNumber.setText(bankBean.getInfo().getBank_num());
                        }
                        llContent.setVisibility(View.VISIBLE);
                        ivAddBank.setVisibility(View.GONE);
                    } else {
                        showToast("请绑定储蓄卡");
                        llContent.setVisibility(View.GONE);
                        ivAddBank.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The dialog is dismissed before the failure toast, so a network error does not
                // leave the screen blocked.
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求提现银行卡信息返回:", "失败");
            }
        });
    }
}
