/*
 * Shows an instalment plan received from the previous screen as a list, then submits it after the
 * user enters a trade password. initView reads the "plan", "type" and "cardid" extras; if the plan
 * is null or the card id is null or empty it calls errorOut and builds nothing. A confirm tap
 * checks whether the user already has a pay password: if so it asks for it, otherwise it runs two
 * entry dialogs, saves the password through plan_pass and, on status "9999", switches the local
 * flag and asks for it. The entered password is sent with card id, user id and type to cjSubPlan,
 * and success sets result code 1 before a popup.
 */
package com.belmenix.credit18.mhuakuan.cj;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.api.LoaderPersonal;
import com.belmenix.credit18.api.LoaderRefundCj;
import com.belmenix.credit18.api.bean.ResponseStatusBean;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.mhuakuan.adapter.HuanKuanCJAdapter;
import com.belmenix.credit18.mhuakuan.cj.bean.CjPlanBean;
import com.belmenix.credit18.mhuakuan.cj.bean.LuoDIPreviewBean;
import com.belmenix.credit18.view.CustomLoadMoreView;
import com.belmenix.credit18.view.InputPasswordDialog;
import com.belmenix.credit18.view.InputPayPasswordDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class Cj3PreviewPlanActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    private HuanKuanCJAdapter adapter;
    private CjPlanBean mBean;
    /**
     * Card id from the "cardid" extra; a null or empty value stops setup in initView.
     */
    private String cardId;
    /**
     * Holds the first entry of a new password until the confirm dialog compares the second entry
     * against it.
     */
    private String firstPassword;
    private String confirmPassword;


    /**
     * Value of the "type" extra, sent unchanged as the "type" parameter when the plan is
     * submitted.
     */
    private String dataPipe;
    private List<LuoDIPreviewBean.ListBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_preview_plan_cj);
        ButterKnife.bind(this);
        initTitle("分期计划列表");
        // initView is called explicitly after ButterKnife.bind so the bound RecyclerView exists
        // before it is configured.
        initView();

    }

    @Override
    protected void initView() {
        mBean = (CjPlanBean) getIntent().getSerializableExtra("plan");
        dataPipe = getIntent().getStringExtra("type");
        cardId = getIntent().getStringExtra("cardid");
        // Both guards return before initRecyclerView, so the adapter is never built from a missing
        // plan.
        if (mBean == null) {
            errorOut();
            return;
        }
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        initRecyclerView();
        initBRVAH();
    }

    @OnClick(R.id.tvConfirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvConfirm) {
            // Only the exact string "1" counts as having a pay password; any other value routes
            // the user to create one first.
            if (MyApp.userData.getIs_paypass().equals("1")) {
                showPayPasswordDialog();
            } else {
                showFirstPasswordDialog();
            }
        }
    }

    private void initRecyclerView() {
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initBRVAH() {
        list = new ArrayList<>();
        // Rows come straight from the plan's info list that was passed in the Intent.
        adapter = new HuanKuanCJAdapter(R.layout.item_huankuan_plan_cj, mBean.getInfo().getList(), this);
        // Rows fade in with an alpha animation, and isFirstOnly(true) plays it only the first time
        // each row appears, not when it scrolls back in.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setNotDoAnimationCount(1);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // loadMoreEnd(true) marks the list as complete so no further page is requested, and the
        // true argument hides the end-of-list footer.
        adapter.loadMoreEnd(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Asks for the existing trade password and, once a non-null value comes back, submits the plan
     * with it.
     */
    private void showPayPasswordDialog() {
        InputPayPasswordDialog dialog = new InputPayPasswordDialog(this, "请输入交易密码", new InputPayPasswordDialog.TJCallBack() {
            @Override
            public void callBack(Intent intent) {
                // A null intent or a missing "callBack" extra means nothing was entered, so the
                // flow stops without a request.
                if (intent == null) {
                    return;
                }
                String pass = intent.getStringExtra("callBack");
                if (pass == null) {
                    return;
                }
                checkRenZheng(pass);
            }
        });
        dialog.show();
    }

    private void initPopupEsc(String pass) {
        View view = View.inflate(this, R.layout.popup_huankuan_plan, null);
        PopupWindow popup = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView tvMoney1 = (TextView) view.findViewById(R.id.tvMoney1);
        TextView tvMoney2 = (TextView) view.findViewById(R.id.tvMoney2);
        TextView tvMoney3 = (TextView) view.findViewById(R.id.tvMoney3);
        TextView tvMoney4 = (TextView) view.findViewById(R.id.tvMoney4);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                checkRenZheng(pass);
            }
        });

        popup.setFocusable(true);
        popup.setContentView(view);
        popup.showAtLocation(tvConfirm, Gravity.TOP, 0, 0);

    }

    /**
     * First step of creating a password: stores the entry in firstPassword and then opens the
     * confirm dialog.
     */
    private void showFirstPasswordDialog() {
        new InputPasswordDialog(this, "设置交易密码", "首次设置交易密码", new InputPasswordDialog.TJCallBack() {
            @Override
            public void callBack(Intent intent) {
                if (intent == null) {
                    return;
                }
                String password = intent.getStringExtra("callBack");
                if (password == null) {
                    return;
                }
                // The keyboard is hidden before the next dialog opens so it does not stay over the
                // new one.
                closeSoftInput();
                firstPassword = password;
                showConfirmPasswordDialog();
            }
        }).show();
    }

    private void showConfirmPasswordDialog() {
        new InputPasswordDialog(this, "再次输入", "首次设置交易密码", new InputPasswordDialog.TJCallBack() {
            @Override
            public void callBack(Intent intent) {
                if (intent == null) {
                    return;
                }
                String password = intent.getStringExtra("callBack");
                if (password == null) {
                    return;
                }
                closeSoftInput();
                confirmPassword = password;
                // On a mismatch only a toast is shown and the flow ends; the user must tap confirm
                // again, which starts over at the first dialog.
                if (confirmPassword.equals(firstPassword)) {
                    setPayPass(confirmPassword);
                } else {
                    showToast("两次输入的密码不相同");
                }
            }
        }).show();
    }

    /**
     * Saves a new trade password for the current user; returns without a request if no user data
     * is loaded.
     */
    public void setPayPass(String pass) {
        if (MyApp.userData == null) {
            return;
        }
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", MyApp.userData.getId());
        // The same value fills both password fields because the two entries were already compared
        // before this call.
        params.put("plan_password", pass);
        params.put("replan_password", pass);
        LoaderPersonal.getInstance()
                .plan_pass(params)
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean responseStatusBean) {
                        dismissProgressDialog();
                        // "9999" is the success status; setting the local flag to "1" makes later
                        // confirm taps go straight to the password prompt, and the prompt opens
                        // now so the submission can go ahead.
                        if (TextUtils.equals(responseStatusBean.getStatus(), "9999")) {
                            MyApp.userData.setIs_paypass("1");
                            showPayPasswordDialog();
                        } else {
                            notifyPopup(responseStatusBean.getMessage(), false, false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On a network or parsing error the progress dialog is closed and a
                        // generic failure toast shown; the local flag stays unchanged.
                        dismissProgressDialog();
                        showToastFailure();
                    }
                });
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, so the keyboard is hidden
     * only when a window token exists.
     */
    private void closeSoftInput() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Submits the plan with the entered password; returns without a request if no user data is
     * loaded.
     */
    private void checkRenZheng(String pass) {
        if (MyApp.userData == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardid", cardId);
        params.put("pass", pass);
        params.put("userid", MyApp.userData.getId());
        params.put("type", dataPipe);
        showProgressDialog();
        LoaderRefundCj.getInstance()
                .cjSubPlan(params)
                .subscribe(new Action1<ResponseStatusBean>() {
                    @Override
                    public void call(ResponseStatusBean responseStatusBean) {
                        dismissProgressDialog();

                        if ("9999".equals(responseStatusBean.getStatus())) {
                            // Result code 1 is set before the popup so the calling screen receives
                            // it whenever this activity finishes.
                            setResult(1);
                            notifyPopup(responseStatusBean.getMessage(), true, true);
                        } else {
                            notifyPopup(responseStatusBean.getMessage(), false, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgressDialog();
                        showToastFailure();
                    }
                });

    }
}
