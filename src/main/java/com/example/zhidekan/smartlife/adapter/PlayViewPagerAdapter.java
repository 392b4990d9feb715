/*
 * Turns a fixed array of GridLayout views into ViewPager pages. instantiateItem adds the page at
 * an index to the container and returns that same view as the page key. isViewFromObject matches
 * pages by identity, and destroyItem removes the view again. A null or empty array gives zero
 * pages.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class PlayViewPagerAdapter extends PagerAdapter {
    private GridLayout[] pages;

    public PlayViewPagerAdapter(GridLayout[] pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (pages != null && pages.length > 0) {
            return pages.length;
        }
        return 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so destroyItem must have removed this page before it is
        // added again.
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes every page be destroyed and re-added on
        // notifyDataSetChanged, so the pages are rebuilt from the array each time.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }
}
