/*
 * A vertical picker built on a ScrollView. setItems pads the list with offset blank rows at each
 * end, adds one fixed-height TextView per entry, and sizes the view to show 2*offset+1 rows. When
 * a drag ends or a row is tapped, select clamps to the real entries and scrolls that row to the
 * middle. It then recolours the rows and reports the row's index in the padded list along with its
 * text. setOffset must come before setItems, because the padding and heights use offset as it is
 * at that time.
 */
package com.belmenix.credit18.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：上下各留 offset 个空行，停在中间的一项为选中项；点一项也会选中它。
 * 回调的 selectedIndex 含上方的 offset 个空行。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    /**
     * Number of blank rows above and below, which is also the number of rows shown on each side of
     * the selected one.
     */
    private int offset = 1;
    /**
     * 40 dp converted to pixels; every row and all of the scroll math use it.
     */
    private int itemHeight;
    /**
     * An index into the padded items list, so the first real entry is at offset.
     */
    private int selectedIndex = 1;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        // Example: offset 1 with [a, b, c] gives ["", a, b, c, ""].
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            views.addView(createView(i));
        }
        setMinimumHeight(itemHeight * (offset * 2 + 1));
        // Starts on the first real entry without notifying the listener.
        selectedIndex = offset;
        refreshItemView();
        scrollTo(0, 0);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    private TextView createView(final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(items.get(index));
        // Blank rows get no click handler, so tapping the padding selects nothing.
        if (!items.get(index).isEmpty()) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed at 2*offset+1 rows, whatever the parent allows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Rounds the scroll position to the nearest row. Example: with itemHeight 120 and
            // scrollY 170, 170/120 ≈ 1.42 rounds to 1, and adding offset 1 gives index 2.
            select(Math.round(getScrollY() / (float) itemHeight) + offset);
        }
        return handled;
    }

    /** 选中第 index 行（含 offset）并滚到中间 */
    private void select(int index) {
        int min = offset;
        // With offset 1 and five padded rows, min 1 and max 3 cover the three real entries.
        int max = items.size() - offset - 1;
        selectedIndex = Math.max(min, Math.min(max, index));
        // Scrolling by (selectedIndex - offset) rows puts the selected row in the centre.
        smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
        refreshItemView();
        // An empty list makes max smaller than min, so nothing is reported and items.get is never
        // reached.
        if (onWheelViewListener != null && max >= min) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * Highlights only the selected row and greys out all the others.
     */
    private void refreshItemView() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0288CE") : Color.parseColor("#BBBBBB"));
        }
    }
}
