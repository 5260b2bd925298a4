/*
 * Feeds a list of SlideVideo items to a RecyclerView, one page per video. Each holder is inflated
 * from the slide layout and bound to its video's name and URL, and its player is released as soon
 * as the page's view leaves the window. The list is kept by reference, so changes to it show only
 * after the caller notifies the adapter.
 */
package com.mj.videoclip.video.vcvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.video.vcvp.entity.SlideVideo;
import com.mj.videoclip.video.vcvp.holder.RecyclerItemNormalHolder;

import java.util.List;

//滑动播放：每页一个播放器，划出屏幕即停止
public class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerItemNormalHolder> {
    private final List<SlideVideo> videoList;

    /**
     * The context argument is not kept; inflation uses the parent's context.
     */
    public ViewPagerAdapter(Context context, List<SlideVideo> videoList) {
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public RecyclerItemNormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerItemNormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vc_item_slide_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemNormalHolder holder, int position) {
        holder.bind(videoList.get(position));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerItemNormalHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Playback stops once the page is scrolled off. bind releases again before it sets a new
        // URL, so a reused holder starts without the old video.
        holder.getPlayer().release();
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
