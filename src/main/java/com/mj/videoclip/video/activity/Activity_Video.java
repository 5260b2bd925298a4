/*
 * Plays items from the static Constant.videoInfolist, which the opener must fill before starting
 * this screen, beginning at the "position" extra. step moves through the list within its bounds,
 * and play rebuilds the player for the current item. Tapping the player toggles pause, and the
 * lifecycle methods pause, resume or release it.
 */
package com.mj.videoclip.video.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.video.bean.VideoInfo;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

//视频播放：Constant.videoInfolist 从 "position" 开始，上一个/下一个
public class Activity_Video extends VBaseActivity {
    TextView tvTitle;
    ImageView ivBack;
    VideoView player;
    private List<VideoInfo> videoList;
    private int position;

    @Override
    protected int initLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        player = findViewById(R.id.video_view);
        ivBack.setOnClickListener(v -> finish());
        player.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
        });
        findViewById(R.id.tv_previous).setOnClickListener(v -> step(-1, "已经是第一个视频了"));
        findViewById(R.id.tv_next).setOnClickListener(v -> step(1, "已经是最后一个视频了"));
    }

    @Override
    protected void initData() {
        videoList = Constant.videoInfolist;
        // The position must be a valid index of the list; play() fails on an empty list or an
        // index out of range.
        position = getIntent().getIntExtra("position", 0);
        play();
    }

    private void step(int by, String endMessage) {
        // Example: with 3 videos at position 2, next gives 3 >= 3, so only the toast shows and
        // position stays 2.
        if (position + by < 0 || position + by >= videoList.size()) {
            Toa.to_msg(endMessage, this);
        } else {
            position += by;
            play();
        }
    }

    private void play() {
        VideoInfo info = videoList.get(position);
        // Uses the display name, or the title when the name is empty.
        tvTitle.setText(TextUtils.isEmpty(info.getDisplayName()) ? info.getTitle() : info.getDisplayName());
        // The previous video is released first, so the new URL starts on a fresh player.
        player.release();
        player.setUrl(info.getPath());
        player.start();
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
