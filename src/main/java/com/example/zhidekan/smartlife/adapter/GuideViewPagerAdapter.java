/*
 * Pages through a fixed list of prebuilt views for a guide screen. ViewPager asks instantiateItem
 * to add the view for a position and return it as the page key. isViewFromObject matches that key
 * to the view, and destroyItem removes the same view again.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GuideViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public GuideViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == (View)object; // 对比object 和当前View 是否一样
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView(pages.get(position));// 从ViewPager移除自己
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ((ViewPager)container).addView(pages.get(position),0); // 添加且显示当前View
        // The view itself is returned as the key, which is why isViewFromObject can compare by
        // identity.
        return pages.get(position);
    }
}
