/*
 * Shows a province, city and district hierarchy in one list, each level with its own row layout
 * chosen by the item's type. Rows of all three levels color their name by whether the agent id
 * equals ISHAVA, sharing one highlight color and differing only in the fallback color. Province
 * and city rows report taps through the TJCallBack as an Intent whose extras carry the chosen ids,
 * while district rows bind name and color only.
 */
package com.belmenix.credit18.mhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmenix.credit18.R;
import com.belmenix.credit18.interfaces.TJCallBack;
import com.belmenix.credit18.mhome.bean.ClubSelectCityBean;
import com.belmenix.credit18.mhome.bean.ClubSelectCountryBean;
import com.belmenix.credit18.mhome.bean.ClubSelectProvinceBean;

import java.util.List;

public class ClubSelectCityAllListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must match what each item's getItemType returns, because convert casts the item
     * by holder.getItemViewType alone and a mismatch throws ClassCastException.
     */
    public static final int TYPE_LEVEL_0 = 0;  //省级别
    public static final int TYPE_LEVEL_1 = 1;   //市级别
    public static final int TYPE_LEVEL_2 = 2;   //区级别

    /**
     * Compared against agent id strings with equals called on the id, so a null id throws
     * NullPointerException instead of taking the fallback color.
     */
    public static final String ISHAVA = "1";
    private TJCallBack tjCallBack;
    private Context context;

    /**
     * Registers one row layout per level; all three layouts need a tvName view, since convert
     * looks it up for every level.
     */
    public ClubSelectCityAllListAdapter(List<MultiItemEntity> data, TJCallBack tjCallBack, Context context) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.club_item_select_province);
        addItemType(TYPE_LEVEL_1, R.layout.club_item_select_city);
        addItemType(TYPE_LEVEL_2, R.layout.club_item_select_country);
        this.tjCallBack = tjCallBack;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final ClubSelectProvinceBean lv0 = (ClubSelectProvinceBean) item;
                holder.setText(R.id.tvName, lv0.getName());
                TextView view = holder.getView(R.id.tvName);
                // Example: an agent id of "1" gives area_have; "0" or any other string gives
                // area_one.
                if (lv0.getAgent_id().equals(ISHAVA)) {//已开通
                    view.setTextColor(mContext.getResources().getColor(R.color.area_have));
                } else {
                    view.setTextColor(mContext.getResources().getColor(R.color.area_one));
                }
                // The listener is set again on each bind so a recycled row reports the province of
                // the item it now shows, not one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        Intent intent = new Intent();
                        // A province tap sends provinceId alone, while a city tap adds cityId, so
                        // the two are told apart by whether cityId is present.
                        intent.putExtra("provinceId", lv0.getId());
                        tjCallBack.callBack(intent);
                    }
                });

                break;
            case TYPE_LEVEL_1:
                final ClubSelectCityBean lv1 = (ClubSelectCityBean) item;
                // City and district rows both take their label from getCity_name.
                holder.setText(R.id.tvName, lv1.getCity_name());
                view = holder.getView(R.id.tvName);
                if (lv1.getCity_agent_id().equals(ISHAVA)) {
                    view.setTextColor(mContext.getResources().getColor(R.color.area_have));
                } else {
                    view.setTextColor(mContext.getResources().getColor(R.color.area_two));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("provinceId", lv1.getProvince_id());
                        intent.putExtra("cityId", lv1.getCity_id());
                        tjCallBack.callBack(intent);
                    }
                });
                break;
            case TYPE_LEVEL_2:
                final ClubSelectCountryBean lv2 = (ClubSelectCountryBean) item;
                holder.setText(R.id.tvName, lv2.getCity_name());
                view = holder.getView(R.id.tvName);
                if (lv2.getAgent_id().equals(ISHAVA)) {
                    view.setTextColor(mContext.getResources().getColor(R.color.area_have));
                } else {
                    view.setTextColor(mContext.getResources().getColor(R.color.area_three));
                }
                break;
        }
    }
}
