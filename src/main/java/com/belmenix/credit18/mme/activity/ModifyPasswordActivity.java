/*
 * A menu screen whose three rows open the login-password, transaction-password and retrieval
 * screens through jumpToPage. It keeps no state of its own; clicks reach it through the
 * ButterKnife binding created in onCreate.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;

public class ModifyPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        initTitle("修改密码");
    }

    /**
     * Only these three ids are registered by the binding; any other id falls through the switch
     * and does nothing.
     */
    @OnClick({R.id.llUpdateLogin, R.id.llUpdateTransaction, R.id.llRetrieve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llUpdateLogin:
                jumpToPage(UpdatePwdActivity.class);
                break;
            case R.id.llUpdateTransaction:
                jumpToPage(ModifyTransactionActivity.class);
                break;
            case R.id.llRetrieve:
                jumpToPage(ForgetTransationActivity.class);
                break;
        }
    }
}
