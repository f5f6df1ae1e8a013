/*
 * Wires a HomeFragment to the views of its inflated layout. The constructor looks up each required
 * view under the given root and stores it in the matching fragment field. It also attaches click
 * listeners that all forward to the fragment's single onViewClicked method. Views that carry a
 * listener are also kept in this object's own fields so that unbind can later detach them. The
 * constructor must run once, on the UI thread, before the fragment touches any bound field, and
 * unbind must run at most once afterwards.
 */
package com.belmenix.credit18.mhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmenix.credit18.R;
import com.belmenix.credit18.view.ErrorHintView;
import com.belmenix.credit18.view.MarqueeTextView;
import com.youth.banner.Banner;

import jp.co.recruit_lifestyle.android.widget.WaveSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets it to null, and a second unbind call sees that
     * null and throws.
     */
    private HomeFragment target;

    /**
     * Views given click listeners in the constructor, kept only so that unbind can remove those
     * listeners again.
     */
    private View view2131689766;
    private View view2131689767;
    private View view2131689772;
    private View view2131689751;
    /**
     * Each required lookup throws if the id is missing under source or the view has another type,
     * and the quoted description names the field in that error. A layout change that drops one of
     * these ids therefore fails here rather than later inside the fragment.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.marqueeTextView = Utils.findRequiredViewAsType(source, R.id.marqueeTextView, "field 'marqueeTextView'", MarqueeTextView.class);
        target.waveSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.waveSwipeRefreshLayout, "field 'waveSwipeRefreshLayout'", WaveSwipeRefreshLayout.class);
        // ivMessage needs both a field and a click handler, so the plain view is found first and
        // then cast for the field, while the uncast reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ivMessage, "field 'ivMessage' and method 'onViewClicked'");
        target.ivMessage = Utils.castView(view, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
        view2131689767 = view;
        // Every listener passes the clicked view itself, so onViewClicked must tell the buttons
        // apart by the view's id. The debouncing base class drops clicks that follow too closely
        // on an earlier one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSaoMa, "field 'ivSaoMa' and method 'onViewClicked'");
        target.ivSaoMa = Utils.castView(view, R.id.ivSaoMa, "field 'ivSaoMa'", ImageView.class);
        view2131689766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ehv = Utils.findRequiredViewAsType(source, R.id.ehv, "field 'ehv'", ErrorHintView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llNotify, "field 'llNotify' and method 'onViewClicked'");
        target.llNotify = Utils.castView(view, R.id.llNotify, "field 'llNotify'", LinearLayout.class);
        view2131689772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewMessage = Utils.findRequiredView(source, R.id.viewMessage, "field 'viewMessage'");
        // The repayment inputs, radio buttons, radio groups and bottom banner below are bound as
        // fields only and get no listener here.
        target.repayEdtMoney = Utils.findRequiredViewAsType(source, R.id.home_repay_money, "field 'repayEdtMoney'", EditText.class);
        target.mHomeRepayOne = Utils.findRequiredViewAsType(source, R.id.home_rapay_one, "field 'mHomeRepayOne'", RadioButton.class);
        target.mHomeRapayTwo = Utils.findRequiredViewAsType(source, R.id.home_rapay_two, "field 'mHomeRapayTwo'", RadioButton.class);
        target.mHomeRapayThree = Utils.findRequiredViewAsType(source, R.id.home_rapay_three, "field 'mHomeRapayThree'", RadioButton.class);
        target.mHomeRepayRg = Utils.findRequiredViewAsType(source, R.id.home_rapay_rg, "field 'mHomeRepayRg'", RadioGroup.class);
        target.mHomeRapayDay = Utils.findRequiredViewAsType(source, R.id.home_rapay_day, "field 'mHomeRapayDay'", EditText.class);
        target.mHomeRapayTurnover = Utils.findRequiredViewAsType(source, R.id.home_rapay_turnover, "field 'mHomeRapayTurnover'", TextView.class);
        target.mHomeRapayFreemoney = Utils.findRequiredViewAsType(source, R.id.home_rapay_freemoney, "field 'mHomeRapayFreemoney'", TextView.class);
        target.mHomeNumOne = Utils.findRequiredViewAsType(source, R.id.home_num_one, "field 'mHomeNumOne'", RadioButton.class);
        target.mHomeNumTwo = Utils.findRequiredViewAsType(source, R.id.home_num_two, "field 'mHomeNumTwo'", RadioButton.class);
        target.mHomeNumThree = Utils.findRequiredViewAsType(source, R.id.home_num_three, "field 'mHomeNumThree'", RadioButton.class);
        target.mHomeNumRg = Utils.findRequiredViewAsType(source, R.id.home_num_rg, "field 'mHomeNumRg'", RadioGroup.class);
        target.mBannerBottom = Utils.findRequiredViewAsType(source, R.id.banner_bottom, "field 'mBannerBottom'", Banner.class);
        // calculation_click gets a click handler but no fragment field, so after binding this view
        // is reachable only through view2131689751.
        view = Utils.findRequiredView(source, R.id.calculation_click, "method 'onViewClicked'");
        view2131689751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor. It nulls this.target first so a repeated call throws instead of
     * clearing twice, then nulls every fragment field so the fragment no longer holds the views.
     * Finally it detaches the four listeners, whose anonymous classes reference the fragment.
     */
    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.marqueeTextView = null;
        target.waveSwipeRefreshLayout = null;
        target.ivMessage = null;
        target.ivSaoMa = null;
        target.ehv = null;
        target.recyclerView = null;
        target.llNotify = null;
        target.viewMessage = null;
        target.repayEdtMoney = null;
        target.mHomeRepayOne = null;
        target.mHomeRapayTwo = null;
        target.mHomeRapayThree = null;
        target.mHomeRepayRg = null;
        target.mHomeRapayDay = null;
        target.mHomeRapayTurnover = null;
        target.mHomeRapayFreemoney = null;
        target.mHomeNumOne = null;
        target.mHomeNumTwo = null;
        target.mHomeNumThree = null;
        target.mHomeNumRg = null;
        target.mBannerBottom = null;

        // Each listener is removed before its reference is dropped; otherwise the view would keep
        // the listener and, through it, the fragment alive.
        view2131689767.setOnClickListener(null);
        view2131689767 = null;
        view2131689766.setOnClickListener(null);
        view2131689766 = null;
        view2131689772.setOnClickListener(null);
        view2131689772 = null;
        view2131689751.setOnClickListener(null);
        view2131689751 = null;
    }
}
