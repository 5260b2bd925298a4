package com.mj.videoclip.main.activity.favorite;

import android.content.Intent;

import com.mj.videoclip.app.Constant;
import com.mj.videoclip.video.activity.Activity_Video;
import com.mj.videoclip.video.bean.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/** 收藏的视频: a tap plays it in Activity_Video, with the whole page as its list. */
public class Fragment_Video extends Fragment_FavoriteBase {

    @Override
    List<VideoInfo> loadFavorites() {
        return loadVideos("video");
    }

    @Override
    void onItemClick(int position) {
        VideoInfo info = mAdapter.getItem(position);
        Constant.videoInfolist = new ArrayList<>(mAdapter.getData());
        Intent intent = new Intent(getActivity(), Activity_Video.class);
        intent.putExtra("position", position);
        intent.putExtra("file_path", info.getPath());
        intent.putExtra("file_name", info.getDisplayName());
        startActivity(intent);
    }
}
