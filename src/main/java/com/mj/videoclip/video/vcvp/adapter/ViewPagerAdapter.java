package com.mj.videoclip.video.vcvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.R;
import com.mj.videoclip.video.vcvp.entity.SlideVideo;
import com.mj.videoclip.video.vcvp.holder.RecyclerItemNormalHolder;

import java.util.List;

//滑动播放：每页一个播放器
public class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerItemNormalHolder> {
    private final Context context;
    private final List<SlideVideo> videoList;

    public ViewPagerAdapter(Context context, List<SlideVideo> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @NonNull
    @Override
    public RecyclerItemNormalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vc_item_slide_video, parent, false);
        return new RecyclerItemNormalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerItemNormalHolder holder, int position) {
        holder.bind(videoList.get(position));
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerItemNormalHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // A page scrolled out of sight stops playing.
        holder.getPlayer().release();
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }
}
