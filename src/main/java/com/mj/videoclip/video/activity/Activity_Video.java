package com.mj.videoclip.video.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.video.bean.VideoInfo;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

//视频播放：Constant.videoInfolist 从 "position" 开始，上一个/下一个
public class Activity_Video extends VBaseActivity implements View.OnClickListener {
    TextView tvTitle;
    ImageView ivBack;
    VideoView player;
    TextView tvPrevious, tvNext;
    private List<VideoInfo> videoList;
    private int position;

    @Override
    protected int intiLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        player = findViewById(R.id.video_view);
        tvPrevious = findViewById(R.id.tv_previous);
        tvNext = findViewById(R.id.tv_next);
        ivBack.setOnClickListener(this);
        player.setOnClickListener(this);
        tvPrevious.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        videoList = Constant.videoInfolist;
        if (videoList == null || videoList.isEmpty()) {
            VideoInfo info = new VideoInfo();
            info.setPath(getIntent().getStringExtra("file_path"));
            info.setDisplayName(getIntent().getStringExtra("file_name"));
            videoList = new ArrayList<>();
            videoList.add(info);
        }
        position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= videoList.size()) {
            position = 0;
        }
        play();
        String fileName = getIntent().getStringExtra("file_name");
        if (!TextUtils.isEmpty(fileName)) {
            tvTitle.setText(fileName);
        }
    }

    private void play() {
        VideoInfo info = videoList.get(position);
        tvTitle.setText(TextUtils.isEmpty(info.getDisplayName()) ? info.getTitle() : info.getDisplayName());
        player.release();
        player.setUrl(info.getPath());
        player.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.video_view) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
        } else if (id == R.id.tv_previous) {
            if (position <= 0) {
                Toa.to_msg("已经是第一个视频了", this);
            } else {
                position--;
                play();
            }
        } else if (id == R.id.tv_next) {
            if (position >= videoList.size() - 1) {
                Toa.to_msg("已经是最后一个视频了", this);
            } else {
                position++;
                play();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
