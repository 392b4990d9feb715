/*
 * Supplies ViewPager pages from a caller-given Fragment list, with tab titles from a parallel
 * String array at the same index. The page count comes from the fragment list alone. The titles
 * array therefore needs at least as many entries as there are fragments, or getPageTitle throws
 * ArrayIndexOutOfBoundsException.
 */
package com.example.zhidekan.smartlife.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class NewsPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;


    public NewsPagerAdapter(@NonNull FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;

    }
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
