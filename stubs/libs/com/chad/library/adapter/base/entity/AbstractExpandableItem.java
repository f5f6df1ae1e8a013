/*
 * 替身（stand-in）：BaseRecyclerViewAdapterHelper 2.x 的 API 没有可用于 support RecyclerView 的发行包，
 * 这里按应用的调用自己实现：真实地绑定行、点击、加载更多与展开。只有应用用到的成员。
 */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * This lacks the library's abstract getLevel, so items carry no nesting level.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
