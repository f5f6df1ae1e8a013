/*
 * Sorts each scroll event into one of four callbacks, all of which do nothing until overridden.
 */
package com.belmenix.credit18.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 竖向滚动监听：到顶、到底、上滑、下滑
 */
public abstract class AbstractVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Checked in this order: a list that cannot scroll at all reports top and never bottom,
        // and at either edge no direction is reported; a dy of 0 in the middle calls nothing.
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }

    public void onScrolledToTop() {
    }

    public void onScrolledToBottom() {
    }
}
