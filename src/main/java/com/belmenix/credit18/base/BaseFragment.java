/*
 * Gives fragments the same helpers as BaseActivity by forwarding each call to the host activity
 * saved in onAttach.
 */
package com.belmenix.credit18.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类，提示与跳转交给所在的 BaseActivity
 */
public class BaseFragment extends Fragment {

    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored when the fragment is attached; any helper call before this point finds activity
        // null.
        activity = (Activity) context;
    }

    protected void initView(View view) {
    }

    private BaseActivity base() {
        // The host must be a BaseActivity; otherwise this cast throws ClassCastException on every
        // helper call.
        return (BaseActivity) activity;
    }

    public void showToast(String msg) {
        base().showToast(msg);
    }

    public void showToastLong(String msg) {
        base().showToastLong(msg);
    }

    public void showToastFailure() {
        base().showToastFailure();
    }

    public void showLog(String tag, String msg) {
        base().showLog(tag, msg);
    }

    public void showProgressDialog() {
        base().showProgressDialog();
    }

    public void dismissProgressDialog() {
        base().dismissProgressDialog();
    }

    public void jumpToPage(Class<?> cls) {
        // Starts the page from the host activity, not from the fragment.
        base().jumpToPage(cls);
    }

    public void jumpToPage(Class<?> cls, Bundle bundle) {
        base().jumpToPage(cls, bundle);
    }
}
