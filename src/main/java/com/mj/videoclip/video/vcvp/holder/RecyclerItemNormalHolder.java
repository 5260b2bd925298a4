/*
 * Holds the player and name label of one slide page. bind shows the name, clears the player and
 * gives it the new URL without starting playback. getPlayer lets the adapter release the player
 * when the page leaves the screen.
 */
package com.mj.videoclip.video.vcvp.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.video.vcvp.entity.SlideVideo;

import xyz.doikki.videoplayer.player.VideoView;

public class RecyclerItemNormalHolder extends RecyclerView.ViewHolder {
    private final VideoView player;
    private final TextView tvVideoName;

    public RecyclerItemNormalHolder(View itemView) {
        super(itemView);
        player = itemView.findViewById(R.id.video_view);
        tvVideoName = itemView.findViewById(R.id.tv_video_name);
        // Looping is set once per holder here, not on each bind.
        player.setLooping(true);
    }

    public void bind(SlideVideo video) {
        tvVideoName.setText(video.getVideoName());
        // Release comes before setUrl so a recycled holder drops the previous video.
        player.release();
        player.setUrl(video.getVideoUrl());
    }

    public VideoView getPlayer() {
        return player;
    }
}
