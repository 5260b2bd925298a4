package com.mj.videoclip.video.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.utils.SpManager;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.video.bean.VideoInfo;
import com.yl.vlibrary.app.LConstant;

import java.util.Set;

/**
 * Rows of local music (Activity_MusicScan) and of the favourites pages. It owns the MediaPlayer of
 * its screen: a tap plays the row, a second tap on the playing row pauses it.
 */
public class MusicScanAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    /** The marked row (last one played), -1 for none. */
    public int playPosition = -1;
    /** Paths of favourite rows; null hides the favourite button. */
    public Set<String> favorites;
    /** False hides the play icon (photo page). */
    public boolean showPlay = true;
    /** True on the favourites music page: keeps MUSIC_POSITION_FAVORITE / MUSIC_NAME_FAVORITE. */
    private final boolean favoritePage;
    private MediaPlayer player;

    public MusicScanAdapter(int layoutResId, boolean favoritePage) {
        super(layoutResId);
        this.favoritePage = favoritePage;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoInfo item) {
        boolean marked = helper.getLayoutPosition() == playPosition;
        helper.setText(R.id.tv_name, item.getDisplayName())
                .setImageResource(R.id.iv_play, marked && isPlaying() ? R.mipmap.music_pause : R.mipmap.music_play)
                .setGone(R.id.iv_play, showPlay)
                .setGone(R.id.iv_favorite, favorites != null)
                .addOnClickListener(R.id.iv_favorite);
        ((TextView) helper.getView(R.id.tv_name)).setTextColor(marked ? 0xFFFF5722 : 0xFF333333);
        if (favorites != null) {
            helper.setImageResource(R.id.iv_favorite, favorites.contains(item.getPath()) ? R.mipmap.music_favorite_on : R.mipmap.music_favorite_off);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Plays the row, or pauses / resumes it when it is the current one. A new row is saved (index
     * and name) in the preferences and in Constant.
     */
    public void play(Context context, int position) {
        VideoInfo item = getItem(position);
        try {
            if (player != null && position == playPosition) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            } else {
                release();
                player = new MediaPlayer();
                player.setOnCompletionListener(mp -> notifyDataSetChanged());
                player.setDataSource(item.getPath());
                player.prepare();
                player.start();
                playPosition = position;
                String key = favoritePage ? "_FAVORITE" : "";
                SpManager.startWrite(context, LConstant.SP_NAME).putInt("MUSIC_POSITION" + key, position)
                        .putString("MUSIC_NAME" + key, item.getDisplayName()).commit();
                if (favoritePage) {
                    Constant.MUSIC_POSITION_FAVORITE = position;
                    Constant.MUSIC_NAME_FAVORITE = item.getDisplayName();
                } else {
                    Constant.MUSIC_POSITION = position;
                    Constant.MUSIC_NAME = item.getDisplayName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
            Toa.to_msg("无法播放该音乐", context);
        }
        notifyDataSetChanged();
    }

    /** Marks the saved row again, if the name at that index still matches. */
    public void mark(int position, String name) {
        VideoInfo item = getItem(position);
        playPosition = item != null && item.getDisplayName() != null && item.getDisplayName().equals(name) ? position : -1;
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
