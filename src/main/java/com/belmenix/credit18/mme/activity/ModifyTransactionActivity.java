/*
 * Lets a logged-in user change the transaction password. onViewClicked checks the old, new and
 * confirmation inputs in order and stops at the first failing check with a toast. Only when all
 * pass does updatePwd post the user id, old password and new password. A "9999" status shows a
 * success toast and closes the screen; any other reply shows the server's message in a popup and
 * keeps the screen open.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

public class ModifyTransactionActivity extends BaseActivity {

    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etConPwd)
    EditText etConPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_transaction);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void initView() {
        initTitle("修改交易密码");
    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        String oldPwd = etOldPwd.getText().toString();
        if (oldPwd == null || oldPwd.isEmpty()) {
            showToast("请输入原密码");
            return;
        }
        // The length must be 6 to 20 characters inclusive: a 5-character entry is rejected and a
        // 20-character one accepted. The new password gets the same test below.
        if (oldPwd.length() < 6 || oldPwd.length() > 20) {
            showToast("密码长度为6-20");
            return;
        }

        String newPwd = etNewPwd.getText().toString();
        if (newPwd == null || newPwd.isEmpty()) {
            showToast("请输入新密码");
            return;
        }
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            showToast("密码长度为6-20");
            return;
        }

        // The confirmation gets no length check of its own; it must equal the new password, which
        // has already passed the length test.
        String conPwd = etConPwd.getText().toString();
        if (conPwd == null || conPwd.isEmpty()) {
            showToast("请输入确认密码");
            return;
        }
        if (!newPwd.equals(conPwd)) {
            showToast("两次输入的密码不相同");
            return;
        }

        // At this point conPwd equals newPwd, so passing it sends the validated new password.
        updatePwd(oldPwd, conPwd);
    }

    private void updatePwd(String oldPwd, String conPwd) {
        // Without logged-in user data it returns silently, before the dialog, so the user gets no
        // feedback.
        if (MyApp.userData == null)
            return;

        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("oldpass", oldPwd);
        params.put("newpass", conPwd);

        XUtil.Post("https://app.creditapp.example//index.php/Api/Password/dopass", params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求修改交易密码返回:", result);
                SimpleBean simpleBean = JSONObject.parseObject(result, SimpleBean.class);
                // A reply without a status shows its message if it could be parsed at all; an
                // unparsable reply shows nothing.
                if (simpleBean == null || simpleBean.getStatus() == null ) {
                    if (simpleBean != null)
                        notifyPopup(simpleBean.getMessage(), false, false);
                    return;
                } else {
                    if ("9999".equals(simpleBean.getStatus())) {
                        Toast.makeText(ModifyTransactionActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // The screen closes only on success, so after a failure the entered values
                        // stay for another attempt.
                        finish();
                    } else {
                        notifyPopup(simpleBean.getMessage(), false, false);
                        return;
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showLog("请求修改交易密码返回:", "失败");
                showToastFailure();
            }
        });
    }
}
