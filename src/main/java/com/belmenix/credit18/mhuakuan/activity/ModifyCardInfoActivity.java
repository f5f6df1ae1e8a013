/*
 * Lets the user pick a bill day and a repayment day for a card from a popup wheel listing days 1
 * to 31. Tapping either row sets showTime to mark which row is being edited, resets that row's
 * text to "1", and builds a fresh popup. The wheel's selection callback runs later and reads
 * showTime to decide which TextView gets the chosen number. The bank name view serves only as the
 * anchor for showing the popup, and the chosen days are only written to the screen here.
 */
package com.belmenix.credit18.mhuakuan.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;
import com.belmenix.credit18.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改银行卡信息
 */
public class ModifyCardInfoActivity extends BaseActivity {

    @BindView(R.id.tvBankName)
    TextView mTvBankName;
    @BindView(R.id.tvCnv2)
    TextView mTvCnv2;
    @BindView(R.id.tvValidity)
    TextView mTvValidity;
    @BindView(R.id.tvBillDay)
    TextView mTvBillDay;
    @BindView(R.id.tvRepayDay)
    TextView mTvRepayDay;
    /**
     * Holds "1" while the bill day is being picked and "2" for the repayment day. It is set before
     * initPopupDate because the wheel callback runs after the popup is shown and needs it to pick
     * the target row.
     */
    private String showTime;

    @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_card_info);
    // Binding must follow setContentView, since the bound views are looked up in the inflated
    // layout.
    ButterKnife.bind(this);
    initView();
  }

  @Override
  protected void initView() {
  }

    @OnClick({R.id.llBillDay, R.id.llRepay})
    public void onViewClicked(View view) {
        // Each tap first resets the chosen row to "1". If the user closes the popup without
        // scrolling, the row therefore shows day 1.
        switch (view.getId()) {
           case R.id.llBillDay://账单日
               showTime="1";
               mTvBillDay.setText("1");
               initPopupDate();
                break;
            case R.id.llRepay://还款日
                showTime="2";
                mTvRepayDay.setText("1");
                initPopupDate();
                break;
        }
    }

    /**
     * 弹出日期
     */
    private void initPopupDate() {
        // A new content view and PopupWindow are built on every tap, and no reference to them is
        // kept once the method returns.
        View contentView = View.inflate(this, R.layout.popup_select, null);
        final PopupWindow datePopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WheelView wheelView = (WheelView) contentView.findViewById(R.id.wheelView);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.ivClose);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        // Index i holds day i+1, so the list always runs to "31号" whatever the month.
        List<String> list = new ArrayList<>();
        list.add("1号");
        list.add("2号");
        list.add("3号");
        list.add("4号");
        list.add("5号");
        list.add("6号");
        list.add("7号");
        list.add("8号");
        list.add("9号");
        list.add("10号");
        list.add("11号");
        list.add("12号");
        list.add("13号");
        list.add("14号");
        list.add("15号");
        list.add("16号");
        list.add("17号");
        list.add("18号");
        list.add("19号");
        list.add("20号");
        list.add("21号");
        list.add("22号");
        list.add("23号");
        list.add("24号");
        list.add("25号");
        list.add("26号");
        list.add("27号");
        list.add("28号");
        list.add("29号");
        list.add("30号");
        list.add("31号");
        wheelView.setOffset(2);
        wheelView.setItems(list);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                String[] split = item.split("号");
                if(("1").equals(showTime)){
                    mTvBillDay.setText(split[0]);
                }else {
                    mTvRepayDay.setText(split[0]);
                }
            }
        });
        // Close and confirm both only dismiss. The row already shows the last wheel selection, so
        // confirming applies nothing further.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopupWindow.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopupWindow.dismiss();
            }
        });

        // Focusable lets the popup take key input, so the back key dismisses it instead of
        // reaching the activity.
        datePopupWindow.setFocusable(true);
        datePopupWindow.setContentView(contentView);
        datePopupWindow.setAnimationStyle(R.style.popwin_anim_style1);
        // The popup is MATCH_PARENT in both directions, so it covers the window; the anchor view
        // only supplies the window to attach to.
        datePopupWindow.showAtLocation(mTvBankName, Gravity.BOTTOM, 0, 0);

    }
}
