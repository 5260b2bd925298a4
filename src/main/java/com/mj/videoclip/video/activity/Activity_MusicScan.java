/*
 * Lists every audio file in MediaStore and marks the row that was last played. The query sorts by
 * DATE_ADDED oldest first, and the adapter's show() reverses that order. Paths of favourites are
 * loaded into adapter.favorites, which makes the favourite buttons visible, and toFavorite keeps
 * that set in step with the table. The saved Constant.MUSIC_POSITION/MUSIC_NAME pair is matched
 * against the rows shown, and the adapter's MediaPlayer is released in onDestroy.
 */
package com.mj.videoclip.video.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.HashSet;
import java.util.List;

//本地音乐：最新的在前；点击播放/暂停，收藏保存为 "music" 类型的 FavoriteVideo
public class Activity_MusicScan extends VBaseActivity {
    TextView tvTitle;
    ImageView ivBack;
    private MusicScanAdapter mAdapter;
    /**
     * Favourites of every type share this table; lookups here match on path only, and the type is
     * not checked.
     */
    private final FavoriteVideoDao favoriteVideoDao = new MyApplication().getDaoSession().getFavoriteVideoDao();

    @Override
    protected int initLayout() {
        return R.layout.activity_music_scan;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        tvTitle.setText("本地音乐");
        ivBack.setOnClickListener(v -> finish());
        // false makes the adapter save the played row under the plain MUSIC_POSITION / MUSIC_NAME
        // keys, not the favourite-page ones.
        mAdapter = new MusicScanAdapter(false);
        RecyclerViewHelper.initRecyclerViewV(this, findViewById(R.id.recycler_view), mAdapter);
        // Tapping a row plays it, or pauses or resumes it when it is already the current row.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.play(this, position));
        // The adapter registers a child click only on the favourite icon, so this fires only for
        // that icon.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> toFavorite(position));
    }

    @Override
    protected void initData() {
        List<VideoInfo> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.DATE_ADDED);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoInfo info = new VideoInfo();
                info.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
                // String.valueOf turns a null path into "null", so File does not throw; show()
                // drops such rows later because no file exists there.
                info.setDisplayName(new File(String.valueOf(info.getPath())).getName());
                info.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
                list.add(info);
            }
            cursor.close();
        }
        // Filled before show() so the first bind already draws the correct favourite icons.
        mAdapter.favorites = new HashSet<>();
        for (FavoriteVideo favorite : favoriteVideoDao.loadAll()) {
            mAdapter.favorites.add(favorite.getPath());
        }
        mAdapter.show(list, findViewById(R.id.ll_no_data));
        // Must run after show(), because it compares the name at the saved index of the filtered,
        // reversed list.
        mAdapter.mark(Constant.MUSIC_POSITION, Constant.MUSIC_NAME);
    }

    //收藏/取消收藏
    private void toFavorite(int position) {
        VideoInfo info = mAdapter.getItem(position);
        // Querying by path catches duplicate rows too; all of them are removed together on
        // unfavourite.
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
        // Only this row is rebound, so its icon follows the updated favorites set.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MediaPlayer so music stops when the screen closes.
        mAdapter.release();
    }
}
