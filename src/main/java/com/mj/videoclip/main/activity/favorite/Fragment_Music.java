package com.mj.videoclip.main.activity.favorite;

import com.mj.videoclip.app.Constant;
import com.mj.videoclip.video.bean.VideoInfo;

import java.util.List;

/** 收藏的音乐: a tap plays, a second tap pauses; the last one played is marked again. */
public class Fragment_Music extends Fragment_FavoriteBase {

    @Override
    List<VideoInfo> loadFavorites() {
        return loadVideos("music");
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.mark(Constant.MUSIC_POSITION_FAVORITE, Constant.MUSIC_NAME_FAVORITE);
    }

    @Override
    void onItemClick(int position) {
        mAdapter.play(getActivity(), position);
    }
}
