/*
 * A focusable popup menu for one video with four text actions. Each tap closes the popup and then
 * reports that action's number to the caller's Success callback.
 */
package com.mj.videoclip.video.vcvp.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.video.vcvp.entity.SlideVideo;

//本地视频"更多"弹窗：1 收藏/取消收藏，2 加密，3 重命名，4 删除
public class ClipVideoScanMorePw extends PopupWindow {

    public ClipVideoScanMorePw(Context context, SlideVideo video, Success success) {
        super(LayoutInflater.from(context).inflate(R.layout.vc_pw_video_scan_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvFavorite = getContentView().findViewById(R.id.tv_pw_favorite);
        // The first entry's label follows the video's current favorite state.
        tvFavorite.setText(video.isFavorite() ? "取消收藏" : "收藏");
        int[] ids = {R.id.tv_pw_favorite, R.id.tv_pw_encrypt, R.id.tv_pw_rename, R.id.tv_pw_delete};
        for (int i = 0; i < ids.length; i++) {
            // Numbers follow the order of ids: favorite 1, encrypt 2, rename 3, delete 4.
            final int code = i + 1;
            getContentView().findViewById(ids[i]).setOnClickListener(v -> {
                // Dismissing first means the popup is already closed when the callback runs.
                dismiss();
                success.Success(code);
            });
        }
        setOutsideTouchable(true);
        // Touches outside the popup close it; setting a background drawable lets that work on
        // older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public interface Success {
        void Success(int code);
    }
}
