/*
 * Binds music rows and drives one MediaPlayer for the whole list. convert draws each row from
 * playPosition, the player state, showPlay and favorites. play() starts a new row or toggles the
 * current one, then stores that row's position and name both in SharedPreferences and in Constant,
 * under keys chosen by favoritePage. mark() restores the highlight from those values after show().
 * The owning screen must call release().
 */
package com.mj.videoclip.video.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.utils.SpManager;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.video.bean.VideoInfo;
import com.yl.vlibrary.app.LConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

//音乐列表（本地音乐、收藏页）：持有本页的 MediaPlayer
public class MusicScanAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    /** The last row played, -1 for none. */
    public int playPosition = -1;
    /** Paths of favourite rows; null hides the favourite button. */
    public Set<String> favorites;
    /**
     * false hides the play icon and label on every row.
     */
    public boolean showPlay = true;
    /**
     * Chooses whether the played row is saved under the "_FAVORITE" keys and fields or the plain
     * ones.
     */
    private final boolean favoritePage;
    /**
     * Null when nothing is loaded; one player serves all rows.
     */
    private MediaPlayer player;

    public MusicScanAdapter(boolean favoritePage) {
        super(R.layout.item_music_scan);
        this.favoritePage = favoritePage;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        // The marked row gets the pause icon only while it is actually playing, and always gets
        // the orange name colour.
        boolean marked = helper.getLayoutPosition() == playPosition;
        helper.setText(R.id.tv_name, item.getDisplayName())
                .setImageResource(R.id.iv_play, marked && isPlaying() ? R.mipmap.music_pause : R.mipmap.music_play)
                .setText(R.id.tv_play, marked && isPlaying() ? "暂停" : "播放")
                .setGone(R.id.iv_play, showPlay).setGone(R.id.tv_play, showPlay)
                .setGone(R.id.iv_favorite, favorites != null).setGone(R.id.tv_favorite, favorites != null)
                .setImageResource(R.id.iv_favorite, favorites != null && favorites.contains(item.getPath())
                        ? R.mipmap.music_favorite_on : R.mipmap.music_favorite_off)
                .addOnClickListener(R.id.iv_favorite);
        ((TextView) helper.getView(R.id.tv_name)).setTextColor(marked ? 0xFFFF5722 : 0xFF333333);
    }

    /** Shows the rows whose file exists, last first. */
    public void show(List<VideoInfo> list, View noData) {
        List<VideoInfo> rows = new ArrayList<>();
        for (VideoInfo info : list) {
            if (info.getPath() != null && new File(info.getPath()).isFile()) {
                // Inserting at the front reverses the order, so [a, b, c] is shown as [c, b, a];
                // rows without an existing file are skipped, which shifts later indexes.
                rows.add(0, info);
            }
        }
        setNewData(rows);
        noData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays and saves the row, or pauses / resumes it. */
    public void play(Context context, int position) {
        String name = getItem(position).getDisplayName();
        try {
            // A new player is built when none exists or when another row is tapped; tapping the
            // same row pauses or resumes it.
            if (player == null || position != playPosition) {
                release();
                player = new MediaPlayer();
                // Redraws when the track ends, so the row's icon returns to play.
                player.setOnCompletionListener(mp -> notifyDataSetChanged());
                player.setDataSource(getItem(position).getPath());
                // prepare() blocks the calling thread until the file is ready.
                player.prepare();
                player.start();
                playPosition = position;
                String key = favoritePage ? "_FAVORITE" : "";
                // commit writes at once, so the next screen can read the row; the same values also
                // go to Constant for use in this session.
                SpManager.startWrite(context, LConstant.SP_NAME).putInt("MUSIC_POSITION" + key, position)
                        .putString("MUSIC_NAME" + key, name).commit();
                if (favoritePage) {
                    Constant.MUSIC_POSITION_FAVORITE = position;
                    Constant.MUSIC_NAME_FAVORITE = name;
                } else {
                    Constant.MUSIC_POSITION = position;
                    Constant.MUSIC_NAME = name;
                }
            } else if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        } catch (Exception e) {
            // After a failure playPosition keeps its old value and the player is null, so that row
            // stays highlighted but shows play.
            release();
            Toa.to_msg("无法播放该音乐", context);
        }
        // Redraws every row, because both the old and the new row change.
        notifyDataSetChanged();
    }

    /** Marks the saved row again, if the name at that index still matches. */
    public void mark(int position, String name) {
        // Example: saved (3, "a.mp3"), but a new song now makes row 3 show "b.mp3", so nothing is
        // marked; an index out of range also gives -1.
        String shown = position >= 0 && position < getItemCount() ? getItem(position).getDisplayName() : null;
        playPosition = shown != null && shown.equals(name) ? position : -1;
    }

    public void release() {
        if (player != null) {
            // Set to null so the next play() builds a new player.
            player.release();
            player = null;
        }
    }
}
