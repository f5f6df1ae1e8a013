/*
 * A grid layout manager with vertical scrolling turned off, so an outer scroll container moves the
 * content instead.
 */
package com.belmenix.credit18.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 在 ScrollView 里完整显示所有格子的网格布局：高度为 wrap_content 时按全部行测量（support 28 的自动测量），
 * 列表本身不再纵向滚动，滚动交给外层
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
