/*
 * Only titles the screen and makes the back arrow close it. Nothing is loaded here, so initData is
 * empty and the layout's own views carry the rest.
 */
package com.mj.videoclip.video.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.yl.vlibrary.base.VBaseActivity;

//本地视频：两列视频列表（VideoTwoColumnView 负责权限、扫描与操作）
public class Clip_A_VideoSacn extends VBaseActivity {
    TextView tvTitle;
    ImageView ivBack;

    @Override
    protected int initLayout() {
        return R.layout.clip_a_videosacn;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        tvTitle.setText("本地视频");
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
