/*
 * Shows a three-page introduction in a ViewPager with a row of dot indicators, then opens
 * LoginActivity. Each page is inflated from pagerLayouts, and only the last page's next-step text
 * gets the "enter" tag. Tapping a dot moves the pager, and page changes from swiping or tapping
 * both update currentPage through updateIndicator. The tag on a clicked view decides its action:
 * the string "enter" finishes the guide, and an Integer selects a page.
 */
package com.example.zhidekan.smartlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.GuideViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements View.OnClickListener {
    private ImageView[] dotIndicators;
    private List<View> pageViews;
    private int currentPage;
    private GuideViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TextView nextStepText;

    /**
     * The length of this array sets the number of pages and the number of dots read from the
     * indicator layout.
     */
    private static final int[] pagerLayouts = {
            R.layout.pager_guide_one,
            R.layout.pager_guide_two,
            R.layout.pager_guide_three
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        hideSystemUi();

        pageViews = new ArrayList<>();
        for (int i = 0; i < pagerLayouts.length; ++i) {
            final int layoutId = pagerLayouts[i];
            final LayoutInflater inflater = LayoutInflater.from(this);
            // The page is inflated with no parent. The adapter later places it in the pager.
            View page = inflater.inflate(layoutId,null);
            // Only the last page's next-step view is wired, so the guide can be left only from
            // that page.
            if(i== pagerLayouts.length-1){
                nextStepText = page.findViewById(R.id.txt_next_step);
                nextStepText.setTag("enter");
                nextStepText.setOnClickListener(this);
            }

            pageViews.add(page);
        }

        viewPager = findViewById(R.id.vp_guide);
        pagerAdapter = new GuideViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        initIndicators();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initIndicators() {
        final LinearLayout layout = findViewById(R.id.ll);
        // The indicator layout must hold at least as many ImageView children as there are pages,
        // in page order. The cast fails on any other view type.
        dotIndicators = new ImageView[pagerLayouts.length];

        for (int i = 0; i < pagerLayouts.length; i++) {
            dotIndicators[i] = (ImageView) layout.getChildAt(i);
            dotIndicators[i].setEnabled(false);
            dotIndicators[i].setOnClickListener(this);
            dotIndicators[i].setTag(i);
        }

        currentPage = 0;
        // An enabled dot marks the current page. All dots start disabled, and then the first is
        // enabled.
        dotIndicators[currentPage].setEnabled(true);

    }

    public void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only applies on API 23 and above, where the light-status-bar flag exists. Content is
            // laid out behind the status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void onClick(View v) {
        // Integer tags never equal "enter", so dot clicks fall through to the cast below.
        if(v.getTag().equals("enter")){
            enterLogin();
        }else {
            final int position = (Integer) v.getTag();
            goToPage(position);
            // The pager's onPageSelected also calls updateIndicator. The second call sees
            // currentPage already equal to position and does nothing.
            updateIndicator(position);
        }
    }

    private void enterLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void goToPage(int position) {
        if (position >= 0 && position <= pagerLayouts.length) {
            viewPager.setCurrentItem(position);
        }
    }

    private void updateIndicator(int position) {
        if (position >= 0 && position <= pagerLayouts.length) {
            // The new dot is enabled before the old one is disabled. Selecting the current page
            // changes nothing.
            if (currentPage != position) {
                dotIndicators[position].setEnabled(true);
                dotIndicators[currentPage].setEnabled(false);
                currentPage = position;
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int position) {
            // Keeps the dots in step with swipes as well as with dot clicks.
            updateIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

}
