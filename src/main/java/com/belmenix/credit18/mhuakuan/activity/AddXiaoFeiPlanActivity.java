/*
 * Lets the user build a spending plan for one card. Two date pickers fill the start and end text,
 * two toggles set xiaoFeiType to "1" or "2", and the user types an amount. The preview and submit
 * buttons both run checkInput and then requestPlan, which sends the same six parameters and uses
 * its commit flag only to choose the endpoint. A successful preview opens a full-screen popup
 * listing the returned rows, and its confirm button calls requestPlan(true) with the current field
 * values. The popup reference is shared, so a successful submit and onDestroy can both dismiss it.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.belmenix.credit18.MyApp;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseSwipeActivity;
import com.belmenix.credit18.mhuakuan.adapter.XiaoFeiPlanAdapter;
import com.belmenix.credit18.mhuakuan.bean.XiaoFeiPlanBean;
import com.belmenix.credit18.utils.XUtil;
import com.belmenix.credit18.view.MyCallBack;

import java.util.Calendar;
import java.util.Map;

/**
 * 添加消费计划：开始、结束日期，每日笔数（类型），消费总额；预览后确定
 */
public class AddXiaoFeiPlanActivity extends BaseSwipeActivity {
    @BindView(R.id.tvDate1)
    TextView tvDate1;
    @BindView(R.id.llDate1)
    LinearLayout llDate1;
    @BindView(R.id.tvDate2)
    TextView tvDate2;
    @BindView(R.id.llDate2)
    LinearLayout llDate2;
    @BindView(R.id.tvType1)
    TextView tvType1;
    @BindView(R.id.llType1)
    LinearLayout llType1;
    @BindView(R.id.tvType2)
    TextView tvType2;
    @BindView(R.id.llType2)
    LinearLayout llType2;
    @BindView(R.id.etMoney)
    EditText etMoney;
    @BindView(R.id.tvLook)
    TextView tvLook;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    /**
     * Read once from the intent extra "id" in initView and sent as cardid on every request. An
     * absent or empty value stops setup before the type toggle is initialised.
     */
    private String cardId;//信用卡id
    /**
     * Sent as the type parameter. Only selectType changes it, and the initial "1" matches the
     * highlight that initView applies.
     */
    private String xiaoFeiType = "1";//1-每日一笔  2-每日两笔
    /**
     * Null until the first successful preview. Each preview replaces it with a new window, and
     * onDestroy and a successful submit dismiss whichever one it holds.
     */
    private PopupWindow lookPopup;//预览弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_xiaofei_plan);
        // Binding must come before initView, because selectType writes to tvType1 and tvType2,
        // which stay null until ButterKnife assigns them.
        ButterKnife.bind(this);
        initTitle("新增消费计划");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lookPopup != null) {
            // Dismisses a preview that is still showing, so its window is not left attached to the
            // destroyed activity.
            lookPopup.dismiss();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        cardId = getIntent().getStringExtra("id");
        // A missing or empty id hands off to errorOut and returns, so selectType never runs and no
        // default highlight is set.
        if (cardId == null || cardId.isEmpty()) {
            errorOut();
            return;
        }
        selectType("1");
    }

    /**
     * Preview and submit both validate first and then differ only in the commit flag they pass.
     * The date and type rows only update local state.
     */
    @OnClick({R.id.llDate1, R.id.llDate2, R.id.llType1, R.id.llType2, R.id.tvLook, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llDate1:
                selectDate(tvDate1);
                break;
            case R.id.llDate2:
                selectDate(tvDate2);
                break;
            case R.id.llType1:
                selectType("1");
                break;
            case R.id.llType2:
                selectType("2");
                break;
            case R.id.tvLook://预览
                if (checkInput()) {
                    requestPlan(false);
                }
                break;
            case R.id.tvConfirm://提交
                if (checkInput()) {
                    requestPlan(true);
                }
                break;
        }
    }

    //日期选择，显示为 年-月-日（不补零）
    private void selectDate(final TextView tv) {
        // The picker always opens on today's date, not on the value already shown in tv.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. Month index 2 and day 5 give
                // "<year>-3-5", with no zero padding, and this text is sent to the server exactly
                // as written.
                tv.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Stores the choice and recolours both toggles: the matching one gets colorPrimary and the
     * other gets font_gray. It is only called with "1" or "2".
     */
    private void selectType(String type) {
        xiaoFeiType = type;
        int on = ContextCompat.getColor(this, R.color.colorPrimary);
        int off = ContextCompat.getColor(this, R.color.font_gray);
        tvType1.setTextColor("1".equals(type) ? on : off);
        tvType2.setTextColor("2".equals(type) ? on : off);
    }

    /**
     * Checks start date, end date and amount in that order, and reports only the first empty one
     * by toast. Only the amount is trimmed, and nothing is parsed.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(tvDate1.getText().toString())) {
            showToast("请选择开始日期");
            return false;
        }
        if (TextUtils.isEmpty(tvDate2.getText().toString())) {
            showToast("请选择结束日期");
            return false;
        }
        if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            showToast("请输入消费总金额");
            return false;
        }
        return true;
    }

    /**
     * 预览（xiaofei_list）或提交（xiaofei_add）消费计划，参数相同
     */
    private void requestPlan(final boolean commit) {
        // Without user data the request is dropped silently, before any progress dialog appears.
        if (MyApp.userData == null) {
            return;
        }
        // Preview and submit build identical parameters from the current fields, so a submit with
        // unchanged fields sends what was previewed.
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", MyApp.userData.getId());
        params.put("cardid", cardId);
        params.put("type", xiaoFeiType);
        params.put("money", etMoney.getText().toString().trim());
        params.put("start", tvDate1.getText().toString());
        params.put("end", tvDate2.getText().toString());
        // True selects the submit endpoint; false selects the listing endpoint used for the
        // preview.
        String url = commit ? "http://app.example//index.php/Api/Repayment/xiaofei_add.html"
                : "http://app.example//index.php/Api/Repayment/xiaofei_list.html";
        // Both callbacks dismiss this dialog on every path.
        showProgressDialog();
        XUtil.Get(url, params, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                dismissProgressDialog();
                showLog("请求消费计划返回:", result);
                // A null parse result shows only the generic failure toast.
                XiaoFeiPlanBean bean = JSONObject.parseObject(result, XiaoFeiPlanBean.class);
                if (bean == null) {
                    showToastFailure();
                    return;
                }
                // Any status other than "9999" shows the server message through notifyPopup, for a
                // preview or a submit alike. With "9999", a submit first dismisses any open
                // preview and then calls notifyPopup with both flags true, while a preview opens
                // the list popup.
                if (!"9999".equals(bean.getStatus())) {
                    notifyPopup(bean.getMessage(), false, false);
                } else if (commit) {
                    if (lookPopup != null) {
                        lookPopup.dismiss();
                    }
                    notifyPopup(bean.getMessage(), true, true);
                } else {
                    showLook(bean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                dismissProgressDialog();
                showToastFailure();
                showLog("请求消费计划返回:", "失败" + ex.toString());
            }
        });
    }

    //预览弹窗：每一笔的时间与金额
    private void showLook(XiaoFeiPlanBean bean) {
        View view = View.inflate(this, R.layout.popup_xiaofei_plan, null);
        // A new full-screen popup is built on every successful preview and stored in lookPopup,
        // which the close button and a later submit use.
        lookPopup = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        TextView tvClose = (TextView) view.findViewById(R.id.tvClose);
        TextView tvOk = (TextView) view.findViewById(R.id.tvConfirm);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new XiaoFeiPlanAdapter(R.layout.item_xiaofei_plan, bean.getList(), this));
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookPopup.dismiss();
            }
        });
        // Confirming inside the popup submits the values currently in the form fields, not the
        // previewed rows.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPlan(true);
            }
        });
        // Focusable lets the popup take key events, so the back key closes it rather than the
        // activity. It is set before showAtLocation so it applies when the popup is shown.
        lookPopup.setFocusable(true);
        lookPopup.setContentView(view);
        // tvLook only supplies the window token. With MATCH_PARENT size, TOP gravity and offset
        // 0,0, the popup covers the screen.
        lookPopup.showAtLocation(tvLook, Gravity.TOP, 0, 0);
    }
}
