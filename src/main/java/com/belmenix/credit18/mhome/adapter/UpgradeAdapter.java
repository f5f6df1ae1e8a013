/*
 * Binds membership upgrade offers to rows: image, price, title, name and member title, with the
 * upgrade button tinted by the item's color string. The visibility of the button, the member
 * label, the info text and the price is then decided in a fixed order from show flags and the pay
 * type, later checks overriding earlier ones.
 */
package com.belmenix.credit18.mhome.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmenix.credit18.R;
import com.belmenix.credit18.mhome.bean.UpgradeBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UpgradeAdapter extends BaseQuickAdapter<UpgradeBean.ListBean, BaseViewHolder> {

    public UpgradeAdapter(int layoutResId, @Nullable List<UpgradeBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.item_upgrade_img);
        Picasso.with(mContext).load(item.getImage()).into(imageView);
        // A blank or whitespace-only money gives empty text, otherwise the yuan sign is appended,
        // so "99" shows as "99元"; Color.parseColor throws IllegalArgumentException for a color
        // string it cannot parse, aborting the bind.
        helper.setText(R.id.item_upgrade_upMoney, StringUtils.isTrimEmpty(item.getMoney()) ? "" : item.getMoney() + "元") //钱
                .setText(R.id.item_upgrade_tequan, item.getTitle())
                .setText(R.id.item_upgrade_name, item.getName())
                .setText(R.id.item_upgrade_info, item.getMember_title())
                .setTextColor(R.id.item_upgrade_up, Color.parseColor(item.getColor()))
                .setText(R.id.item_upgrade_yellow, item.getMember_title())
                .addOnClickListener(R.id.item_upgrade_up);
        // Taps on this button reach the adapter's item-child click listener through
        // addOnClickListener above; each visibility is set explicitly on every bind because rows
        // are recycled.
        TextView up = helper.getView(R.id.item_upgrade_up); //立即升级
        TextView yellow = helper.getView(R.id.item_upgrade_yellow);//已开通xx会员才显示
        TextView money = helper.getView(R.id.item_upgrade_upMoney);//钱
        // Button and yellow label exclude each other here: "0" shows the label, any other value
        // shows the button, and a null flag throws NullPointerException.
        if (item.getIs_show_button().equals("0")){
            up.setVisibility(View.INVISIBLE);
            yellow.setVisibility(View.VISIBLE);
        }else {
            up.setVisibility(View.VISIBLE);
            yellow.setVisibility(View.INVISIBLE);
        }
        TextView info = helper.getView(R.id.item_upgrade_info);
        if (item.getIs_show_text().equals("1")){
            info.setVisibility(View.VISIBLE);
        }else {
            info.setVisibility(View.INVISIBLE);
        }
        // The pay_type checks run last and override the show flags above: "3" forces yellow on and
        // hides info and money, "0" hides money, "1" hides info; other types show money.
        money.setVisibility(View.VISIBLE);
        // Example: is_show_button "1", is_show_text "1", pay_type "3" ends with the button and the
        // label both visible and info and money hidden.
        if (item.getPay_type().equals("3")){
            yellow.setVisibility(View.VISIBLE);
            info.setVisibility(View.INVISIBLE);
            money.setVisibility(View.INVISIBLE);
        }
        if (item.getPay_type().equals("0")){
            money.setVisibility(View.INVISIBLE);
        }
        if (item.getPay_type().equals("1")){
            info.setVisibility(View.INVISIBLE);
        }
    }
}
