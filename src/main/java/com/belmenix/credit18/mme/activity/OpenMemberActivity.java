/*
 * Shows a confirmation screen after a membership is opened or upgraded, with texts and title
 * picked by the type extra and a time built from the time extra.
 */
package com.belmenix.credit18.mme.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.belmenix.credit18.R;
import com.belmenix.credit18.base.BaseActivity;

public class OpenMemberActivity extends BaseActivity {

    @BindView(R.id.open_member_type)
    TextView mOpenMemberType;
    @BindView(R.id.open_member_time)
    TextView mOpenMemberTime;
    @BindView(R.id.open_member)
    LinearLayout mOpenMember;
    @BindView(R.id.open_name)
    TextView mOpenName;
    @BindView(R.id.open_info)
    TextView mOpenInfo;
    private String mType;
    private String mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_member);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        // Both extras are read from a Bundle that the intent must carry.
        mType = getIntent().getExtras().getString("type");
        mTime = getIntent().getExtras().getString("time");
        String time = "";
        // The time extra is taken as seconds and scaled to milliseconds, so "1500000000" becomes
        // 1500000000000 before formatting. A value of 1 or less, or one that fails to parse,
        // leaves the time text empty.
        try {
            long time2 = Long.parseLong(mTime) * 1000;
            if (time2 > 1000) {
                time = TimeUtils.millis2String(time2);
            } else {
                time = "";
            }
        } catch (Exception e) {

        }
        // Types "0" to "3" each set four texts and the title. Type "0" uses a different time label
        // from the others, and any other type leaves the views as laid out, with no title set.
        if (mType.equals("0")) {
            mOpenMemberType.setText("您已成功开通黄金会员");
            mOpenMemberTime.setText("开通时间:" + time);
            mOpenName.setText("开通黄金会员后即可永久享有黄金会员权益");
            mOpenInfo.setText("黄金会员一经开通则不支持退款");
            initTitle("开通黄金会员");
        } else if (mType.equals("1")) {
            mOpenMemberType.setText("您已成功升级白金会员");
            mOpenMemberTime.setText("升级时间:" + time);
            mOpenName.setText("升级白金会员后即可永久享有白金会员权益");
            mOpenInfo.setText("白金会员一经开通则不支持退款");
            initTitle("升级白金会员");
        } else if (mType.equals("2")) {
            mOpenMemberType.setText("您已成功升级黑金会员");
            mOpenMemberTime.setText("升级时间:" + time);
            mOpenName.setText("升级黑金会员后即可永久享有黑金会员权益");
            mOpenInfo.setText("黑金会员一经开通则不支持退款");
            initTitle("升级黑金会员");
        } else if (mType.equals("3")) {
            mOpenMemberType.setText("您已成功升级高级合伙人");
            mOpenMemberTime.setText("升级时间:" + time);
            mOpenName.setText("升级高级合伙人后即可永久享有高级合伙人权益");
            mOpenInfo.setText("高级合伙人一经开通则不支持退款");
            initTitle("高级合伙人");
        }

    }
}
