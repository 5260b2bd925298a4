/*
 * Hosts two tabs, video encryption and photo encryption, in a ViewPager whose pages are the two
 * fragments built in initView. Taps on the tab labels move the pager, and the page listener
 * switches which underline view is visible, so position 0 is video and 1 is photo. On the first
 * visit, initData shows a one-time dialog telling where the password file is saved and records
 * that it was seen.
 */
package com.mj.videoclip.encrypt.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.fragment.Fragment_Encrypt_Photo;
import com.mj.videoclip.encrypt.fragment.Fragment_Encrypt_Video;
import com.mj.videoclip.main.adapter.TabFragmentPagerAdapter;
import com.mj.videoclip.utils.SpManager;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LConstant;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加密-----home
 */
public class Activity_Encrypt_Home extends VBaseActivity {
    TextView tvEncryptVideo,tvEncryptPhoto;
    View viewEncryptVideo,viewEncryptPhoto;
    private ViewPager mViewPager;
    LinearLayout llTop;
    FrameLayout content;
    TextView tvTitle,tvRight;
    ImageView ivBack;

    /**
     * The title bar flag has to be set before super.onCreate, which reads it before it sets the
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_encrypt_home_layout;
    }

    @Override
    protected void initView() {
        tvTitle =findViewById(R.id.tv_title);tvTitle.setText("加密");

        mViewPager = findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new MyPagerChangeListener());

        tvEncryptVideo =findViewById(R.id.tv_encrypt_video);
        viewEncryptVideo =findViewById(R.id.view_encrypt_video);
        tvEncryptPhoto =findViewById(R.id.tv_encrypt_photo);
        viewEncryptPhoto =findViewById(R.id.view_encrypt_photo);

        llTop =findViewById(R.id.ll_top);
        content =findViewById(R.id.content);
        tvRight =findViewById(R.id.tv_right);
        ivBack =findViewById(R.id.iv_back);

        // Called only after every clickable view is looked up; calling it earlier would set
        // listeners on null fields and throw.
        initOnClick();

        // The order of this list fixes the page indices: video is 0 and photo is 1, matching the
        // tab clicks and onPageSelected.
        List<Fragment> fragments =new ArrayList<>();
        fragments.add(new Fragment_Encrypt_Video());
        fragments.add(new Fragment_Encrypt_Photo());

        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        mViewPager.setAdapter(mAdapter);
        // Page 0 is already current after setAdapter, so this does not fire onPageSelected, and
        // the first underline state comes from the layout.
        mViewPager.setCurrentItem(0);
    }

    private void initOnClick() {
        tvEncryptVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager change triggers onPageSelected, which updates the underlines; the
                // click itself changes no view.
                mViewPager.setCurrentItem(0);
            }
        });

        tvEncryptPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Records an analytics event each time this screen's data is initialised.
        MobclickAgent.onEvent(this, "into_encrypt_home");

        SharedPreferences sp = SpManager.startRead(this, LConstant.SP_NAME);
        // A missing key reads as false, so the dialog shows on the very first visit.
        boolean isFirst = sp.getBoolean("read_pwd_explain", false);
        if (!isFirst){
            // The message names a folder made of "A_" plus the app name and a file named after the
            // app; the callback does nothing.
            CustomCancelDialog cancelDialog =new CustomCancelDialog(this, "密码文件已保存到文件管理器的 A_"+ AppUtil.getAppName(this)
                    +" 文件夹下的 "+AppUtil.getAppName(this)
                    +" 文件中", false, new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                }
            });
            cancelDialog.show();

            // The flag is written right after show, not on dismissal, so the dialog appears only
            // once even if the user leaves without closing it.
            SharedPreferences.Editor editor = SpManager.startWrite(this, LConstant.SP_NAME);
            editor.putBoolean("read_pwd_explain", true);
            editor.commit();
        }
    }

    /**
     * ViewPager页面改变监听器
     * 页面切换时更新指示条
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions other than 0 and 1 leave both underlines unchanged.
            switch (position) {
                case 0:
                    viewEncryptPhoto.setVisibility(View.INVISIBLE);
                    viewEncryptVideo.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    viewEncryptPhoto.setVisibility(View.VISIBLE);
                    viewEncryptVideo.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}
