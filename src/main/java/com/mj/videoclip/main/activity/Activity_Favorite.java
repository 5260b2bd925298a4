/*
 * Shows a title-bar screen with three swipeable pages for saved videos, music and photos, plus
 * tabs that switch the page and highlight their icon. initView finds the views, wires the clicks,
 * builds the pages through initF and then requests storage write permission. When the base class
 * reports a permission result, onPermissionsResult logs an analytics event, starts an ad helper
 * and runs initF again. Page indexes link three places: the list order in initF, the indexes in
 * onClick and the cases in the page callback all use video 0, music 1, photo 2.
 */
package com.mj.videoclip.main.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.mj.videoclip.R;
import com.mj.videoclip.main.activity.favorite.Fragment_Music;
import com.mj.videoclip.main.activity.favorite.Fragment_Photo;
import com.mj.videoclip.main.activity.favorite.Fragment_Video;
import com.mj.videoclip.main.adapter.MyFragmentStateAdapter;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Activity_Favorite extends VBaseActivity implements View.OnClickListener {
    TextView tvTitle;
    TextView tvRight;
    ViewPager2 viewPager;
    ImageView ivBack;
    ImageView ivMusic;
    ImageView ivVideo;
    ImageView ivPhoto;
    LinearLayout llVideo;
    LinearLayout llPhoto;
    LinearLayout llMusic;
    /**
     * Fragments shown by the pager, in page order; initF replaces this list on each call.
     */
    private List list;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's setup
        // runs.
        setShowTitleBar(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_favorite_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        llVideo = findViewById(R.id.ll_video);
        llPhoto = findViewById(R.id.ll_photo);
        llMusic = findViewById(R.id.ll_music);
        ivBack = findViewById(R.id.iv_back);
        ivVideo = findViewById(R.id.iv_video);
        ivMusic = findViewById(R.id.iv_music);
        ivPhoto = findViewById(R.id.iv_photo);
        ivBack.setOnClickListener(this);
        llVideo.setOnClickListener(this);
        llPhoto.setOnClickListener(this);
        llMusic.setOnClickListener(this);
        tvTitle.setText("我的收藏");
        // Pages are built here before permission is asked, so the pager has content right away;
        // onPermissionsResult builds them again.
        initF();
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true, false, "为了读取您收藏的文件信息，我们需要您的本地文件存储权限");
    }

    private void initF() {
        // Adding in a different order would break the tab mapping in onClick and the icon switch,
        // because both hard-code these positions.
        list = new ArrayList();
        list.add(new Fragment_Video());
        list.add(new Fragment_Music());
        list.add(new Fragment_Photo());
        // Each call makes a new adapter over a fresh list, so the pages are recreated rather than
        // reused.
        viewPager.setAdapter(new MyFragmentStateAdapter(getSupportFragmentManager(), getLifecycle(), list));
        // Registered on every initF call, so each rebuild adds another callback.
        viewPager.registerOnPageChangeCallback(PagerChangeListener());
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        // This runs for any requestCode passed in, because it does not check the code.
        MobclickAgent.onEvent(this, "my_favorite");
        new Ad_Screen_Utils().init(this);
        initF();
    }

    @Override
    public void onClick(View view) {
        // Layout order does not match page order: ll_photo is found before ll_music, but music is
        // page 1 and photo is page 2.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_video) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.ll_music) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.ll_photo) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Returns a callback that keeps exactly one tab icon in its checked state; for example, page 1
     * gives the checked music icon and plain video and photo icons.
     */
    private ViewPager2.OnPageChangeCallback PagerChangeListener() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions other than 0 to 2 leave the icons unchanged, which matches the three
                // pages built in initF.
                switch (position) {
                    case 0:
                        ivVideo.setImageDrawable(getDrawable(R.mipmap.image_favorite_video_checked));
                        ivMusic.setImageDrawable(getDrawable(R.mipmap.image_favorite_music));
                        ivPhoto.setImageDrawable(getDrawable(R.mipmap.image_favorite_photo));
                        break;
                    case 1:
                        ivVideo.setImageDrawable(getDrawable(R.mipmap.image_favorite_video));
                        ivMusic.setImageDrawable(getDrawable(R.mipmap.image_favorite_music_checked));
                        ivPhoto.setImageDrawable(getDrawable(R.mipmap.image_favorite_photo));


                        break;
                    case 2:
                        ivVideo.setImageDrawable(getDrawable(R.mipmap.image_favorite_video));
                        ivMusic.setImageDrawable(getDrawable(R.mipmap.image_favorite_music));
                        ivPhoto.setImageDrawable(getDrawable(R.mipmap.image_favorite_photo_checked));


                        break;
                }

            }
        };
    }
}
