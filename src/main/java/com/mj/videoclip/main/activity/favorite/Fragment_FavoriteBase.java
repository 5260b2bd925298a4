/*
 * One favorites tab whose kind the subclass constructor fixes as video, music or photo. onResume
 * reloads from greenDAO each time the tab returns, turning photo rows, or video-table rows of the
 * matching type, into VideoInfo items. onPause releases the adapter's playback. A tap plays music
 * in place, opens a single photo, or hands the whole list to the video player.
 */
package com.mj.videoclip.main.activity.favorite;

import android.content.Intent;
import android.view.View;

import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.DaoSession;
import com.mj.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.video.activity.Activity_Photo2;
import com.mj.videoclip.video.activity.Activity_Video;
import com.mj.videoclip.video.adapter.MusicScanAdapter;
import com.mj.videoclip.video.bean.VideoInfo;
import com.yl.vlibrary.base.VBaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//我的收藏的一页（"video" / "music" / "photo"）：最新的在前，点击播放或查看
public abstract class Fragment_FavoriteBase extends VBaseFragment {
    /**
     * Compared with equals throughout; any value other than music or photo takes the video
     * branches.
     */
    private final String type;
    private MusicScanAdapter mAdapter;
    private View llNoData;

    Fragment_FavoriteBase(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_favorite_list;
    }

    @Override
    public void initData(View view) {
        llNoData = view.findViewById(R.id.ll_no_data);
        // The constructor flag is true only for the music tab, and showPlay is off only for
        // photos.
        mAdapter = new MusicScanAdapter(type.equals("music"));
        mAdapter.showPlay = !type.equals("photo");
        RecyclerViewHelper.initRecyclerViewV(getActivity(), view.findViewById(R.id.recycler_view), mAdapter);
        mAdapter.setOnItemClickListener((adapter, v, position) -> onItemClick(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        DaoSession daoSession = new MyApplication().getDaoSession();
        List<VideoInfo> list = new ArrayList<>();
        if (type.equals("photo")) {
            for (FavoritePhoto photo : daoSession.getFavoritePhotoDao().loadAll()) {
                VideoInfo info = new VideoInfo();
                info.setPath(photo.getPath());
                // A photo with no stored name falls back to the file name of its path;
                // String.valueOf turns a null path into the text null instead of throwing.
                info.setDisplayName(photo.getName() != null ? photo.getName() : new File(String.valueOf(photo.getPath())).getName());
                list.add(info);
            }
        } else {
            for (FavoriteVideo favorite : daoSession.getFavoriteVideoDao().loadAll()) {
                // Video and music favorites share one table, so only rows whose TYPE equals this
                // tab's type are kept; rows with a null type never show.
                if (type.equals(favorite.getType())) {
                    VideoInfo info = new VideoInfo();
                    info.setPath(favorite.getPath());
                    info.setDisplayName(favorite.getDisplayName());
                    info.setTitle(favorite.getTitle());
                    list.add(info);
                }
            }
        }
        mAdapter.show(list, llNoData);
        if (type.equals("music")) {
            // Reapplies the favorite-list music mark kept in Constant after the list is rebuilt.
            mAdapter.mark(Constant.MUSIC_POSITION_FAVORITE, Constant.MUSIC_NAME_FAVORITE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases playback when the tab leaves the screen, then redraws the rows.
        mAdapter.release();
        mAdapter.notifyDataSetChanged();
    }

    private void onItemClick(int position) {
        if (type.equals("music")) {
            mAdapter.play(getActivity(), position);
        } else if (type.equals("photo")) {
            startActivity(new Intent(getActivity(), Activity_Photo2.class).putExtra("photos", mAdapter.getItem(position).getPath()));
        } else {
            // The copy keeps later changes to the adapter's list out of the playlist handed over,
            // and position indexes into that copy.
            Constant.videoInfolist = new ArrayList<>(mAdapter.getData());
            startActivity(new Intent(getActivity(), Activity_Video.class).putExtra("position", position));
        }
    }
}
