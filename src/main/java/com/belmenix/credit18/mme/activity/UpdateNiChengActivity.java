/*
 * Lets the signed-in user change their nickname. Tapping the confirm view reads the text field and
 * sends non-empty text with the user's id as a GET request. The callback hides the progress dialog
 * shown before the request and parses the reply into a SimpleBean. A "9999" status shows a success
 * popup; any other reply shows the server's message or a generic failure toast. ButterKnife.bind
 * in onCreate must run before any click, because it fills the view fields used here.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mlogin.bean.SimpleBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Map;

/*
* 修改昵称
* */
public class UpdateNiChengActivity extends BaseSwipeActivity {


    @BindView(R.id.etNiCheng)
    EditText etNiCheng;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nicheng);
        // Must follow setContentView, since binding looks up views in the layout just inflated;
        // calling it earlier leaves etNiCheng unset.
        ButterKnife.bind(this);
        initTitle("修改昵称");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        String nickname = etNiCheng.getText().toString();
        // getText().toString() yields a string, so only an empty field reaches the toast;
        // whitespace-only text is sent as is.
        if (nickname != null && !nickname.isEmpty()) {
            updateNickname(nickname);
        } else
            showToast("请输入新昵称");
    }

    private void updateNickname(final String nickname) {
        // Without a logged-in user this returns before the dialog is shown, so the tap silently
        // does nothing.
        if (MyApp.userData == null) return;
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put("userid", MyApp.userData.getId());
        map.put("nickname", nickname);
        XUtil.Get("http://api.host.example//index.php/Api/Account/nickname.html", map, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求修改昵称返回:", result);
                SimpleBean bean = JSONObject.parseObject(result, SimpleBean.class);
                if (bean != null && bean.getStatus() != null) {
                    // Only the exact status string "9999" counts as success; this screen stays
                    // open after it, unlike the password screen.
                    if ("9999".equals(bean.getStatus())) {
                        notifyPopup("修改成功", false, true);
                    } else {
                        notifyPopup(bean.getMessage(), false, false);
                    }
                } else if (bean != null) {
                    // A reply that parses but has no status still shows whatever message it
                    // carried.
                    notifyPopup(bean.getMessage(), false, false);
                } else {
                    // Reached when the reply parses to null, for example on an empty body.
                    showToastFailure();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The dialog is dismissed on both paths so a failed request never leaves it
                // spinning.
                dismissProgressDialog();
                showToastFailure();
                showLog("请求修改昵称返回:", "失败");
            }
        });
    }
}
