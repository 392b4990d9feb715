/*
 * Backs a ViewPager with a fixed list of Fragments supplied by the caller, taking the page count
 * and each page's fragment straight from that list. FragmentPagerAdapter keeps the fragments it
 * creates in the FragmentManager, so getItem is called only when a page's fragment is not already
 * held there.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyHomeAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Context context;


    public MyHomeAdapter(@NonNull FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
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


}
