/*
 * Supplies the day cells of one month grid to an AdapterView. Each GridViewData item becomes
 * either a blank cell or a numbered day. A day's look depends on its checkType, on checkInDate,
 * and on the inclusive range set through setBetweenDate. The range starts unset, so until
 * setBetweenDate is called every unchecked day is drawn in the disabled colour.
 */
package com.belmenix.credit18.mhuakuan.adapter.date;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmenix.credit18.R;
import com.belmenix.credit18.mhuakuan.bean.date.GridViewData;
import com.belmenix.credit18.mhuakuan.bean.date.VDate;

import java.util.List;

/**
 * 日历一个月的格子：空格不显示；可选区间（setBetweenDate）内的日子正常显示，区间外置灰；
 * 选中的日子（及传入的入住日）高亮
 */
public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private VDate checkInDate;
    private List<GridViewData> list;
    private VDate firstDate;
    private VDate lastDate;

    public GridViewAdapter(Context context, VDate checkInDate, List<GridViewData> list) {
        this.context = context;
        this.checkInDate = checkInDate;
        this.list = list;
    }

    /**
     * 可选区间（含两端）
     */
    public void setBetweenDate(VDate firstDate, VDate lastDate) {
        this.firstDate = firstDate;
        this.lastDate = lastDate;
        // Redraws the grid so existing cells pick up the new range.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, which is why every branch below sets text and background explicitly.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_date_grid, parent, false);
        }
        TextView tvDay = (TextView) convertView.findViewById(R.id.item_date_day);
        GridViewData data = list.get(position);
        VDate vDate = data.getvDate();
        // A day of -1 or a missing vDate marks a padding cell, which gets empty text and the blank
        // background.
        if (data.getDay() == -1 || vDate == null) {
            tvDay.setText("");
            tvDay.setBackgroundColor(ContextCompat.getColor(context, R.color.date_blank));
            return convertView;
        }
        tvDay.setText(String.valueOf(data.getDay()));
        // A cell is checked when its checkType is 1 or when checkInDate compares equal to its
        // date. Checked styling overrides the range colour.
        boolean checked = data.getCheckType() == 1 || (checkInDate != null && checkInDate.compare(vDate) == 0);
        // A day is enabled only when both ends are set, firstDate.compare returns 0 or less, and
        // lastDate.compare returns 0 or more. A day that compares equal to either end is therefore
        // enabled.
        boolean enable = firstDate != null && lastDate != null
                && firstDate.compare(vDate) <= 0 && lastDate.compare(vDate) >= 0;
        if (checked) {
            tvDay.setBackgroundColor(ContextCompat.getColor(context, R.color.date_checked));
            tvDay.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            tvDay.setBackgroundColor(ContextCompat.getColor(context, R.color.date_blank));
            tvDay.setTextColor(ContextCompat.getColor(context, enable ? R.color.date_enable : R.color.date_disable));
        }
        return convertView;
    }
}
