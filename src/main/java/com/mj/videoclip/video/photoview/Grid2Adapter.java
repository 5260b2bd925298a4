package com.mj.videoclip.video.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.video.bean.PhotoInfo;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片 / 视频网格：正方形格子，图片显示缩略图，视频显示占位图和时长，收藏的显示标记
 */
public class Grid2Adapter extends BaseAdapter {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    protected Context mContext;
    protected List<PhotoInfo> list;
    protected GridView mGridView;
    protected String type;
    protected int width;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Grid2Adapter(Context context, List<PhotoInfo> list, GridView gridView, String type, int width) {
        this.mContext = context;
        this.list = list;
        this.mGridView = gridView;
        this.type = type;
        this.width = width;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid2_photo, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
            holder = new ViewHolder();
            holder.ivPic = convertView.findViewById(R.id.iv_grid2_pic);
            holder.tvDuration = convertView.findViewById(R.id.tv_grid2_duration);
            holder.ivFavorite = convertView.findViewById(R.id.iv_grid2_favorite);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PhotoInfo info = list.get(position);
        holder.ivFavorite.setVisibility(info.isFavorite() ? View.VISIBLE : View.GONE);
        if ("photo".equals(type)) {
            holder.tvDuration.setVisibility(View.GONE);
            showThumbnail(holder.ivPic, info.getPath());
        } else {
            holder.ivPic.setTag(null);
            holder.ivPic.setImageResource(R.mipmap.grid2_video_holder);
            String time = formatDuration(info.getDuration());
            holder.tvDuration.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
            holder.tvDuration.setText(time);
        }
        return convertView;
    }

    /**
     * 毫秒字符串 -> mm:ss，无法解析时返回 ""
     */
    public static String formatDuration(String ms) {
        try {
            long s = Long.parseLong(ms.trim()) / 1000;
            return String.format("%02d:%02d", s / 60, s % 60);
        } catch (Exception e) {
            return "";
        }
    }

    private void showThumbnail(ImageView iv, final String path) {
        iv.setTag(path);
        Bitmap cached = path == null ? null : CACHE.get(path);
        if (cached != null) {
            iv.setImageBitmap(cached);
            return;
        }
        iv.setImageResource(R.mipmap.grid2_photo_holder);
        if (path == null) {
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bm = decodeSampled(path, width);
                if (bm == null) {
                    return;
                }
                CACHE.put(path, bm);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 格子可能已被复用，按 tag 找到仍显示这张图的 ImageView
                        View v = mGridView == null ? null : mGridView.findViewWithTag(path);
                        if (v instanceof ImageView) {
                            ((ImageView) v).setImageBitmap(bm);
                        }
                    }
                });
            }
        });
    }

    /**
     * 按格子宽度缩小采样解码
     */
    public static Bitmap decodeSampled(String path, int reqSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (reqSize > 0 && opts.outWidth / (sample * 2) >= reqSize && opts.outHeight / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    static class ViewHolder {
        ImageView ivPic;
        TextView tvDuration;
        ImageView ivFavorite;
    }
}
