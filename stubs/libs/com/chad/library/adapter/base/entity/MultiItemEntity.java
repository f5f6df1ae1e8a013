/*
 * 替身（stand-in）：BaseRecyclerViewAdapterHelper 2.x 的 API 没有可用于 support RecyclerView 的发行包，
 * 这里按应用的调用自己实现：真实地绑定行、点击、加载更多与展开。只有应用用到的成员。
 */
package com.chad.library.adapter.base.entity;

/** 多类型列表的一行：类型决定布局 */
public interface MultiItemEntity {
    int getItemType();
}
