/*
 * Changes the signed-in user's password after local checks, sending old and new passwords with the
 * user's id in a POST. Checks run in order and stop at the first failure with a toast: old
 * password present and 6 to 20 characters, new password the same, confirmation present,
 * confirmation equal to the new one. On a "9999" status the new password is stored under
 * "loginPwd" in shared preferences and the screen closes; other replies show the server's message.
 * The callback always dismisses the progress dialog it opened.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.SharedpreferncesUtil;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

/*
* 修改密码
* */
public class UpdatePwdActivity extends BaseSwipeActivity {


    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etConPwd)
    EditText etConPwd;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        // Has to come after setContentView so the three password fields and confirm view resolve.
        ButterKnife.bind(this);
        initTitle("修改密码");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        String oldPwd = etOldPwd.getText().toString();
        if (oldPwd != null && !oldPwd.isEmpty()) {
            // Length is counted in chars: "abc" (3) or a 21-character entry both get the same
            // range toast.
            if (oldPwd.length() < 6 || oldPwd.length() > 20) {
                showToast("密码长度为6-20");
                return;
            }
        } else {
            showToast("请输入原密码");
            return;
        }

        String newPwd = etNewPwd.getText().toString();
        if (newPwd != null && !newPwd.isEmpty()) {
            if (newPwd.length() < 6 || newPwd.length() > 20) {
                showToast("密码长度为6-20");
                return;
            }
        } else {
            showToast("请输入新密码");
            return;
        }

        String conPwd = etConPwd.getText().toString();
        // The confirmation gets no length check of its own; requiring it to equal newPwd below
        // gives it the same 6 to 20 range.
        if (conPwd == null || conPwd.isEmpty()) {
            showToast("请输入确认密码");
            return;
        }

        if (!newPwd.equals(conPwd)) {
            showToast("两次输入的密码不相同");
            return;
        }
        // conPwd equals newPwd at this point, so passing either sends the same value.
        updatePwd(oldPwd, conPwd);
    }

    private void updatePwd(final String oldPass, final String newpass) {
        // With no logged-in user nothing is sent and no feedback is shown.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("oldpass", oldPass);
        map.put("newpass", newpass);
        XUtil.Post("https://api.host.example//index.php/Api/Password/modify.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求修改密码返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    if ("9999".equals(bean.getStatus())) {
                        // Saved before finish so the stored login password matches the server's
                        // new value once this screen is gone.
                        SharedpreferncesUtil.saveData(UpdatePwdActivity.this,"loginPwd",newpass);
                        Toast.makeText(UpdatePwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Any non-"9999" status, such as a wrong old password reported by the
                        // server, keeps the screen open with its message.
                        notifyPopup(bean.getMessage(), false, false);
                    }
                } else if (bean != null) {
                    // A parsed reply missing its status still surfaces its message.
                    notifyPopup(bean.getMessage(), false, false);
                } else {
                    showToastFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Network or callback errors only dismiss the dialog and toast; stored credentials
                // are left unchanged.
                dismissProgressDialog();
                showLog("请求修改密码返回:", "失败");
                showToastFailure();
            }
        });
    }
}
