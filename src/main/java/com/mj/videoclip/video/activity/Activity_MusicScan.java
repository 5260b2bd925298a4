package com.mj.videoclip.video.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.FavoriteVideoDao;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.video.adapter.MusicScanAdapter;
import com.mj.videoclip.video.bean.VideoInfo;
import com.yl.vlibrary.base.VBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 本地音乐: the device's audio, newest first. A tap plays, a second tap pauses; the heart stores or
 * removes a FavoriteVideo of type "music".
 */
public class Activity_MusicScan extends VBaseActivity {
    TextView tvTitle;
    ImageView ivBack;
    RecyclerView recyclerView;
    LinearLayout llNoData;
    private MusicScanAdapter mAdapter;
    private final FavoriteVideoDao favoriteVideoDao = new MyApplication().getDaoSession().getFavoriteVideoDao();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_music_scan;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        tvTitle.setText("本地音乐");
        ivBack.setOnClickListener(v -> finish());
        mAdapter = new MusicScanAdapter(R.layout.item_music_scan, false);
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.play(this, position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> toFavorite(position));
    }

    @Override
    protected void initData() {
        List<VideoInfo> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.DATE_ADDED);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                // Rows whose file is gone are left out.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                int title = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                VideoInfo info = new VideoInfo();
                info.setPath(path);
                info.setDisplayName(new File(path).getName());
                info.setTitle(title >= 0 && cursor.getString(title) != null ? cursor.getString(title) : info.getDisplayName());
                info.setType("music");
                list.add(info);
            }
            cursor.close();
        }
        // Oldest first from the query, so reversed: newest first.
        Collections.reverse(list);
        mAdapter.favorites = new HashSet<>();
        for (FavoriteVideo favorite : favoriteVideoDao.loadAll()) {
            mAdapter.favorites.add(favorite.getPath());
        }
        mAdapter.setNewData(list);
        mAdapter.mark(Constant.MUSIC_POSITION, Constant.MUSIC_NAME);
        llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** 收藏/取消收藏 */
    private void toFavorite(int position) {
        VideoInfo info = mAdapter.getItem(position);
        List<FavoriteVideo> saved = favoriteVideoDao.queryBuilder()
                .where(FavoriteVideoDao.Properties.Path.eq(info.getPath())).list();
        if (saved.isEmpty()) {
            FavoriteVideo favoriteVideo = new FavoriteVideo();
            favoriteVideo.setType("music");
            favoriteVideo.setTitle(info.getTitle());
            favoriteVideo.setPath(info.getPath());
            favoriteVideo.setDisplayName(info.getDisplayName());
            favoriteVideoDao.insert(favoriteVideo);
            mAdapter.favorites.add(info.getPath());
            Toa.to_msg("收藏成功", this);
        } else {
            favoriteVideoDao.deleteInTx(saved);
            mAdapter.favorites.remove(info.getPath());
            Toa.to_msg("已取消收藏", this);
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.release();
    }
}
