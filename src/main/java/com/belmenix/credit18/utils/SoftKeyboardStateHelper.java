/*
 * Detects the soft keyboard opening and closing by comparing the root view's height with the
 * visible window frame on every global layout pass. Only changes of state are reported to the
 * registered listeners, using the isSoftKeyboardOpened flag. The helper starts observing as soon
 * as it is constructed.
 */
package com.belmenix.credit18.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 软键盘弹出/收起的监听：比较根视图高度与窗口可见区域高度之差
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    /** 高度差超过这个值（dp）视为键盘弹出 */
    private static final int THRESHOLD_DP = 100;

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        // Listening starts in the constructor, so layouts that happen before any listener is added
        // still update the state flag.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // The part hidden below the visible frame, e.g. a 1920 px root with a 1200 px visible
        // frame gives 720 px.
        int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // Converts 100 dp to pixels; at density 3 it is 300 px.
        int threshold = (int) (THRESHOLD_DP * activityRootView.getResources().getDisplayMetrics().density);
        // A difference exactly equal to the threshold changes nothing, and repeated layouts in the
        // same state fire no events.
        if (!isSoftKeyboardOpened && heightDiff > threshold) {
            isSoftKeyboardOpened = true;
            // Iterates over a copy, so a listener can add another listener during the callback
            // without a concurrent modification error.
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < threshold) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new LinkedList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
