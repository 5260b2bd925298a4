/*
 * Opens a "链接播放" screen whose pager holds a single Fragment_URL_Play page built through
 * MyFragmentStateAdapter.
 */
package com.mj.videoclip.main.activity;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.mj.videoclip.R;
import com.mj.videoclip.main.adapter.MyFragmentStateAdapter;
import com.mj.videoclip.main.fragment.Fragment_URL_Play;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Activity_To_Url extends VBaseActivity {
    TextView tvTitle;
    ViewPager2 viewPager;

    @Override
    protected int initLayout() {
        return R.layout.activity_to_url;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("链接播放");
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        // Only one page is added, so the pager just hosts that fragment and the user has nothing
        // to swipe to.
        List list = new ArrayList();
        list.add(new Fragment_URL_Play());
        viewPager.setAdapter(new MyFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(), list));
        // A limit of 1 keeps one page on each side alive when off screen; with a single page it
        // has no extra effect.
        viewPager.setOffscreenPageLimit(1);
    }
}
