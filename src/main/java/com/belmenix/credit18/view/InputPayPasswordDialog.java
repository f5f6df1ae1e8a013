/*
 * A six-digit pay-password dialog with only a title. It reuses the dialog_input_password layout
 * and leaves the hint view as that layout defines it. A full entry closes the dialog and delivers
 * an Intent holding the text under "callBack". The close icon or the back key cancels it and
 * delivers null. back lets only the first of these results through.
 */
package com.belmenix.credit18.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belmenix.credit18.R;

/**
 * 输入交易密码的弹框：输满6位即关闭并回调，Intent 的 "callBack" 为密码；点关闭（或返回键）回调 null
 */
public class InputPayPasswordDialog extends Dialog {

    /**
     * Gets an Intent carrying the password, or null when the dialog was cancelled.
     */
    public interface TJCallBack {
        void callBack(Intent intent);
    }

    private final TJCallBack callBack;
    /**
     * Guard used by back; it becomes true after the first delivery.
     */
    private boolean called;

    public InputPayPasswordDialog(Context context, String title, TJCallBack callBack) {
        super(context);
        this.callBack = callBack;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_password);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        final EditText etPassword = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through cancel, so the cancel listener reports null.
                cancel();
            }
        });
        // 关闭或返回键：回调 null
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                back(null);
            }
        });
        // 输满6位即完成
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Five digits do nothing; the sixth closes the dialog and sends all six.
                if (s.length() < 6) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("callBack", s.toString());
                // The dialog closes before the callback runs, and dismiss alone does not run the
                // cancel listener.
                dismiss();
                back(intent);
            }
        });
        Window window = getWindow();
        if (window != null) {
            // Shows the keyboard as soon as the dialog window appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /** 只回调一次 */
    private void back(Intent intent) {
        if (called) {
            return;
        }
        called = true;
        if (callBack != null) {
            callBack.callBack(intent);
        }
    }
}
