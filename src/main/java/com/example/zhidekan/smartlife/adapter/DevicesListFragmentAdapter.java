/*
 * Supplies fixed fragment pages for a tabbed device list. The page count comes from the fragment
 * list and each title from the array entry at the same index, so titles needs at least as many
 * entries as there are fragments.
 */
package com.example.zhidekan.smartlife.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class DevicesListFragmentAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public DevicesListFragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments){
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
