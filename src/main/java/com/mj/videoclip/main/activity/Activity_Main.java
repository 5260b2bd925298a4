/*
 * Launch screen that wires a ViewPager2 of three fragments to three tab labels, plus buttons that
 * open other screens. Every click goes through onClick: tab labels change the page, and
 * onPageSelected recolors the labels, so swipes and taps keep the tab colors in step. Named
 * buttons open fixed screens with fixed extras, and each remaining registered button opens
 * Activity_ImageSacn2 with its view tag as the type.
 */
package com.mj.videoclip.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.mj.videoclip.R;
import com.mj.videoclip.main.adapter.MyFragmentStateAdapter;
import com.mj.videoclip.main.fragment.VideoClip_Local;
import com.mj.videoclip.video.activity.Activity_ImageSacn2;
import com.mj.videoclip.video.activity.Activity_ImageSacn3;
import com.mj.videoclip.video.vcvp.activity.VC_A_VideoScan_Slide;
import com.yl.videocut.main.fragment.cut.F_Cut_Home;
import com.yl.videocut.main.fragment.cut.F_Cut_Two;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.Arrays;

/** 启动页：三个首页标签（本地 / 剪辑 / 作品），以及其它页面没有入口的功能按钮。 */
public class Activity_Main extends VBaseActivity implements View.OnClickListener {
    TextView tvTitle;
    ViewPager2 viewPager;
    TextView[] tabs;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.app_name);
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        findViewById(R.id.tv_back).setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewPager);
        // The order matches the pages: index 0 is local, 1 is cut and 2 is works, as used by
        // onPageSelected and setCurrentItem.
        tabs = new TextView[]{findViewById(R.id.tv_tab_local), findViewById(R.id.tv_tab_cut), findViewById(R.id.tv_tab_works)};
        // Each id must exist in the layout. The last four fall to onClick's else branch, which
        // casts the view tag to String, so those buttons need string tags; a missing tag passes a
        // null type.
        int[] ids = {R.id.tv_tab_local, R.id.tv_tab_cut, R.id.tv_tab_works, R.id.btn_to_url, R.id.btn_up_pwd,
                R.id.btn_favorite, R.id.btn_slide, R.id.btn_image_scan3, R.id.btn_agreement, R.id.btn_privacy,
                R.id.btn_video_zip, R.id.btn_video_pts, R.id.btn_video_upend, R.id.btn_video_clip};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // The fragment instances are built once here and handed to the adapter, which returns them
        // by position.
        viewPager.setAdapter(new MyFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(),
                Arrays.asList(new VideoClip_Local(), new F_Cut_Home(), new F_Cut_Two())));
        // Keeps two pages on each side alive, so with three pages none is destroyed when
        // switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.length; i++) {
                    // The selected tab gets the first color and the others get the second.
                    tabs[i].setTextColor(i == position ? 0xFFFF4081 : 0xFF666666);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_local) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_tab_cut) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.tv_tab_works) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.btn_to_url) {
            startActivity(new Intent(this, Activity_To_Url.class));
        } else if (id == R.id.btn_up_pwd) {
            // setting_upPwd is the type value the gesture screens treat as a password change.
            startActivity(new Intent(this, Activity_To_Encrypt.class).putExtra("type", "setting_upPwd"));
        } else if (id == R.id.btn_favorite) {
            startActivity(new Intent(this, Activity_Favorite.class));
        } else if (id == R.id.btn_slide) {
            startActivity(new Intent(this, VC_A_VideoScan_Slide.class));
        } else if (id == R.id.btn_image_scan3) {
            startActivity(new Intent(this, Activity_ImageSacn3.class).putExtra("type", "photo"));
        } else if (id == R.id.btn_agreement) {
            // A null url is passed for the agreement, so the web screen receives no s_url value.
            toWeb("assets", "用户协议", null);
        } else if (id == R.id.btn_privacy) {
            toWeb("protocol_share", "隐私政策", "file:///android_asset/privacy_policy.html");
        } else {
            // 工具按钮：android:tag 是 Activity_ImageSacn2 的 type
            startActivity(new Intent(this, Activity_ImageSacn2.class).putExtra("type", (String) v.getTag()));
        }
    }

    /**
     * Builds the web screen intent from the type, title and s_url extras.
     */
    private void toWeb(String type, String title, String url) {
        startActivity(new Intent(this, Activity_WebView.class).putExtra("type", type)
                .putExtra("title", title).putExtra("s_url", url));
    }
}
