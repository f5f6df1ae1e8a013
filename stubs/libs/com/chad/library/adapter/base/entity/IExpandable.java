/*
 * 替身（stand-in）：BaseRecyclerViewAdapterHelper 2.x 的 API 没有可用于 support RecyclerView 的发行包，
 * 这里按应用的调用自己实现：真实地绑定行、点击、加载更多与展开。只有应用用到的成员。
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

/** 可展开的一行：展开后其子行排在它后面 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
