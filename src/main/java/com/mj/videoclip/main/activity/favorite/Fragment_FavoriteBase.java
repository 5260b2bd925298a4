package com.mj.videoclip.main.activity.favorite;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.DaoSession;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.video.adapter.MusicScanAdapter;
import com.mj.videoclip.video.bean.VideoInfo;
import com.yl.vlibrary.base.VBaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of Activity_Favorite: the saved favourites, newest first, reloaded whenever the page is
 * shown. Favourites whose file is gone are left out.
 */
public abstract class Fragment_FavoriteBase extends VBaseFragment {
    RecyclerView recyclerView;
    LinearLayout llNoData;
    MusicScanAdapter mAdapter;
    final DaoSession daoSession = new MyApplication().getDaoSession();

    /** This page's favourites (path, display name, title), oldest first. */
    abstract List<VideoInfo> loadFavorites();

    abstract void onItemClick(int position);

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_favorite_list;
    }

    @Override
    public void initData(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        llNoData = view.findViewById(R.id.ll_no_data);
        mAdapter = new MusicScanAdapter(R.layout.item_music_scan, this instanceof Fragment_Music);
        RecyclerViewHelper.initRecyclerViewV(getActivity(), recyclerView, mAdapter);
        mAdapter.setOnItemClickListener((adapter, v, position) -> onItemClick(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        List<VideoInfo> list = new ArrayList<>();
        for (VideoInfo info : loadFavorites()) {
            if (info.getPath() != null && new File(info.getPath()).isFile()) {
                list.add(info);
            }
        }
        Collections.reverse(list);
        mAdapter.setNewData(list);
        llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.release();
        mAdapter.notifyDataSetChanged();
    }

    /** FavoriteVideo rows of the type ("video" or "music"). */
    List<VideoInfo> loadVideos(String type) {
        List<VideoInfo> list = new ArrayList<>();
        for (FavoriteVideo favorite : daoSession.getFavoriteVideoDao().loadAll()) {
            if (type.equals(favorite.getType())) {
                VideoInfo info = new VideoInfo();
                info.setPath(favorite.getPath());
                info.setDisplayName(favorite.getDisplayName());
                info.setTitle(favorite.getTitle());
                info.setType(type);
                list.add(info);
            }
        }
        return list;
    }
}
