/*
 * Takes an activation code from the user and checks it with the server. A confirm click rejects
 * empty input, then buyCode sends the user id and code through LoaderPersonal.verify_code and
 * subscribes with a result action and an error action. On status "9999" it opens
 * ShenFenRenZhengActivity and finishes; any other status or an error shows a popup and leaves the
 * screen open for another try.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseSwipeActivity;

import rx.functions.Action1;

public class BuyJiHuoMaActivity extends BaseSwipeActivity {

    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_jihuoma);
        ButterKnife.bind(this);
        initTitle("激活码认证");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        // Only empty input is rejected here; input made only of spaces still goes to the server.
        if (TextUtils.isEmpty(etCode.getText())) {
            showToast("请输入激活码");
            return;
        }
        buyCode(etCode.getText().toString());
    }

    /**
     * 激活验证码
     */
    private void buyCode(String code) {
        // Without a logged-in user the click does nothing at all: no dialog, no request.
        if (MyApp.userData == null) return;
        showProgressDialog();
        LoaderPersonal.getInstance().verify_code(MyApp.userData.getId(), code).subscribe(new Action1<ResponseStatusBean>() {
            @Override
            public void call(ResponseStatusBean responseBean) {
                dismissProgressDialog();
                // TextUtils.equals is null-safe, so a response with no status takes the failure
                // branch.
                if (TextUtils.equals(responseBean.getStatus(), "9999")) {
                    showToast("激活成功");
                    jumpToPage(ShenFenRenZhengActivity.class);
                    // finish runs after the jump, so pressing back from the next screen does not
                    // return to code entry.
                    finish();
                } else {
                    // The server's own message is shown, and the screen stays open so the user can
                    // correct the code.
                    notifyPopup(responseBean.getMessage(), false, false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The dialog is dismissed in the error path as well, so a failed request never
                // leaves the screen blocked.
                dismissProgressDialog();
                showLog("请求用户认证情况返回:", "失败");
                notifyPopup("激活返回异常", false, false);

            }
        });
    }
}
