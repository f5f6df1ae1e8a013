/*
 * Supplies a ViewPager with a fixed list of fragments and with the tab titles at the same indexes.
 */
package com.belmenix.credit18.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabLayout + ViewPager 的页面适配器：每页一个 Fragment，标题按顺序对应
 */
public class TabLayoutVPAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public TabLayoutVPAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are matched by index; with three fragments and two titles, page 2 gets an empty
        // title instead of an exception.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
