/*
 * A home screen fragment that shows an image banner, three shortcut icons and a feed ad slot. Each
 * icon tap or banner tap first requests write-storage permission under its own request code, and
 * onPermissionsResult maps that code to the screen to open: video scan, music scan, image scan or
 * the gesture lock flow. A banner click stores its position in type just before toBannerPage reads
 * it. The feed ad is shown on every resume and cancelled by its "home" tag on pause.
 */
package com.mj.videoclip.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.activity.GestureVerifyActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.main.adapter.VideoClipImageAdapter;
import com.mj.videoclip.main.bean.VideoClipDataBean;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.activity.Activity_ImageSacn2;
import com.mj.videoclip.video.activity.Activity_MusicScan;
import com.mj.videoclip.video.activity.Clip_A_VideoSacn;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.ad.Ad_Feed_Utils;
import com.yl.vlibrary.base.VBaseFragment;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

public class VideoClip_Local extends VBaseFragment implements View.OnClickListener {
    ImageView ivLocalVideo;
    ImageView ivLocalMusic;
    ImageView ivLocalPhoto;
    FrameLayout mFeedContainer;

    @Override
    public int getLayoutResId() {
        return R.layout.videoclip_local;
    }

    Banner banner;

    /**
     * Looks up and wires the views. initData calls this first because the banner is configured
     * right after it, and onResume also reads banner.
     */
    private void initView(View view) {
        ivLocalVideo = view.findViewById(R.id.iv_local_video);
        ivLocalVideo.setOnClickListener(this::onClick);
        ivLocalMusic = view.findViewById(R.id.iv_local_music);
        ivLocalMusic.setOnClickListener(this::onClick);
        ivLocalPhoto = view.findViewById(R.id.iv_local_photo);
        ivLocalPhoto.setOnClickListener(this::onClick);
        banner = view.findViewById(R.id.banner);
        mFeedContainer = view.findViewById(R.id.m_feed_container);
    }

    @Override
    public void initData(View view) {
        initView(view);
        banner.setAdapter(new VideoClipImageAdapter(VideoClipDataBean.getTestData()));
//indicator
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The position is kept in the type field for toBannerPage. Position 0 requests
                // code 1009 and position 1 requests code 1010; any other position requests
                // nothing.
                type = position;
                toBannerPage();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(),"feed_home");
        // Each return to this fragment moves the banner back to its first page.
        banner.setCurrentItem(0);
        // The ad is registered under the tag "home", the same tag onPause cancels, so a shown ad
        // request is cancelled whenever the fragment leaves the foreground.
        new Ad_Feed_Utils().show_ad(getActivity(),mFeedContainer,"home",28);
    }
    @Override
    public void onPause() {
        super.onPause();
        Ad_Feed_Utils.cancelTag("home");
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_local_video) {
            // The request codes 1001, 1002 and 1003 are routed to a screen in onPermissionsResult,
            // not here.
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true, "");
        } else if (id == R.id.iv_local_music) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002, true, "");
        } else if (id == R.id.iv_local_photo) {
            requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003, true, "");
        }
    }

    /**
     * Holds the last clicked banner position. It starts at 0, so toBannerPage defaults to the
     * gesture lock route.
     */
    int type = 0;

    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        // Codes 1003 and 1010 share toPhoto, so the photo icon and the second banner page open the
        // same image scan. Any code not listed does nothing beyond the base call.
        switch (requestCode) {
            case 1001:
                toPlay();
                break;
            case 1002:
                toMusic();
                break;
            case 1003:
            case 1010:
                toPhoto();
                break;
            case 1009:
                toEncrypt();
                break;
        }
    }

    private void toBannerPage() {
        switch (type) {
            case 0:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1009, true, "");
                break;
            case 1:
                requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1010, true, "");
                break;
        }
    }

    private void toPlay() {
        Intent intent = new Intent(getActivity(), Clip_A_VideoSacn.class);
        startActivity(intent);
    }

    private void toMusic() {
        Intent intent = new Intent(getActivity(), Activity_MusicScan.class);
        startActivity(intent);
    }

    private void toPhoto() {
        Intent intent = new Intent(getActivity(), Activity_ImageSacn2.class);
        // The "photo" value of the type extra tells the image scan screen which mode it was opened
        // from.
        intent.putExtra("type", "photo");
        startActivity(intent);
    }

    /**
     * Picks the gesture screen to open. If the gesture table already reports a record, it opens
     * verification. Otherwise a non-empty stored file password is first saved as gesture info with
     * "8" and then verified. With no password at all, it opens gesture setup with type "home".
     */
    private void toEncrypt() {
        PublicSQLiteOpenHelper mOpenHelper = new PublicSQLiteOpenHelper(getActivity());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        boolean isExist = mOpenHelper.queryGestureTableCount(db);
        if (isExist) {
            Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(getActivity()))) {
                mOpenHelper.insertGestureInfo(db, WyFileUtil.getFilePwd(getActivity()), "8");
                Intent intent = new Intent(getActivity(), GestureVerifyActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), GestureEditActivity.class);
                intent.putExtra("type", "home");
                startActivity(intent);
            }
        }
        // The helper is closed on every branch, after the chosen activity has been started.
        mOpenHelper.close();
    }
}
