package com.mj.videoclip.main.activity.favorite;

import android.content.Intent;
import android.view.View;

import com.mj.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.mj.videoclip.video.activity.Activity_Photo2;
import com.mj.videoclip.video.bean.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 收藏的图片: a tap shows it in Activity_Photo2. */
public class Fragment_Photo extends Fragment_FavoriteBase {

    @Override
    public void initData(View view) {
        super.initData(view);
        mAdapter.showPlay = false;
    }

    @Override
    List<VideoInfo> loadFavorites() {
        List<VideoInfo> list = new ArrayList<>();
        for (FavoritePhoto photo : daoSession.getFavoritePhotoDao().loadAll()) {
            VideoInfo info = new VideoInfo();
            info.setPath(photo.getPath());
            info.setDisplayName(photo.getName() != null ? photo.getName() : new File(String.valueOf(photo.getPath())).getName());
            list.add(info);
        }
        return list;
    }

    @Override
    void onItemClick(int position) {
        Intent intent = new Intent(getActivity(), Activity_Photo2.class);
        intent.putExtra("photos", mAdapter.getItem(position).getPath());
        startActivity(intent);
    }
}
