/*
 * Callback for an action on an item, given its position and a data string.
 */
package com.belmenix.credit18.interfaces;

/**
 * 列表或弹窗的操作回调：位置、动作、数据
 */
public interface OnOperateListener {
    void operate(int position, String action, String data);
}
