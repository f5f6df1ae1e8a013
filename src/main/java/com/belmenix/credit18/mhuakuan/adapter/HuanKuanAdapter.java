/*
 * Fills one credit-card row per item with the bank name, a masked card number, a day value tinted
 * by the item's color flag, the statement and repayment days, the total amount, a bank logo loaded
 * by Picasso and an animated progress bar. The tvName view is registered as a child click, so a
 * child-click listener on the adapter receives those clicks along with the row position.
 */
package com.belmenix.credit18.mhuakuan.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.bean.HuanKuanBean;
import com.belmenix.credit18.utils.progress.HorizontalProgressBar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HuanKuanAdapter extends BaseQuickAdapter<HuanKuanBean.ListBean, BaseViewHolder> {
    private Context context;

    public HuanKuanAdapter(@LayoutRes int layoutResId, @Nullable List<HuanKuanBean.ListBean> data, Context contexts) {
        super(layoutResId, data);
        this.context = contexts;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HuanKuanBean.ListBean item) {


        helper.setText(R.id.tvBankName, item.getBank_name());
        // Shows only the last three characters, after a fixed mask of thirteen asterisks. For
        // "6222021234", substring(7, 10) gives "234", so the number needs at least three
        // characters.
        helper.setText(R.id.tvBanksNumber, "**** **** **** *" + item.getBank_num().substring(item.getBank_num().length() - 3, item.getBank_num().length()));
        helper.setText(R.id.item_day, item.getDay());

        // A null color leaves both the day color and the item_date_type text as they were. "red"
        // writes "到期" in red, and any other value writes "出账" in green.
        if (item.getColor() != null) {
            if (item.getColor().equals("red")) {
                ((TextView) helper.getView(R.id.item_day)).setTextColor(mContext.getResources().getColor(R.color.font_red));
                helper.setText(R.id.item_date_type, "到期");
            } else {
                ((TextView) helper.getView(R.id.item_day)).setTextColor(mContext.getResources().getColor(R.color.font_green));
                helper.setText(R.id.item_date_type, "出账");

            }
        }

        helper.setText(R.id.tvText1, item.getStatement_date() + "号");
        helper.setText(R.id.tvText2, item.getRepayment_date() + "号");
        helper.setText(R.id.tvText3, item.getTotal_amount());
        helper.addOnClickListener(R.id.tvName);
        ImageView imageView = helper.getView(R.id.ivBank);
        // MemoryPolicy.NO_CACHE skips the memory cache and NetworkPolicy.NO_CACHE skips the disk
        // cache, so each bind requests the logo again. If the load fails, the touxiang mipmap is
        // shown.
        Picasso.with(mContext)
                .load(item.getBanklogo())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .error(R.mipmap.touxiang)
                .into(imageView);

        HorizontalProgressBar myprogress = helper.getView(R.id.myprogress);
        // A percent of exactly zero hides the bar. Any other value is multiplied by 100 before it
        // is set, so 0.35 is passed as 35.
        if (item.getPercent() == 0) {
            helper.setVisible(R.id.myprogress, false);
        } else {
            helper.setVisible(R.id.myprogress, true);
            myprogress.setProgressWithAnimation(item.getPercent() * 100).
                    setProgressListener(new HorizontalProgressBar.ProgressListener() {

                        @Override
                        public void currentProgressListener(float currentProgress) {

                        }
                    });
            myprogress.startProgressAnimation();

        }


    }


}
