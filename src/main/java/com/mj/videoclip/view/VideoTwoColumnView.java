/*
 * Shows the device's local videos in a two-column grid that can be embedded as a configurable
 * block, with per-item favorite, encrypt, rename and delete actions. After a storage permission
 * check, a worker thread queries the media store, keeps rows whose path is an existing file, marks
 * those that have a matching favorite record, and hands the list to the UI thread, which reverses
 * it and binds it to a fresh adapter. The scanned list lives in a static field, so every instance
 * of this view shares it, and the play handler reads it later to build the play queue. Item
 * actions go through a popup whose result code picks the action, and each action is confirmed in a
 * dialog before it touches the database, the file or the adapter.
 */
package com.mj.videoclip.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.XXPermissions;
import com.mj.videoclip.R;
import com.mj.videoclip.app.Constant;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.FavoriteVideoDao;
import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.activity.Activity_Video;
import com.mj.videoclip.video.bean.VideoInfo;
import com.mj.videoclip.video.vcvp.custom.ClipVideoScanMorePw;
import com.mj.videoclip.video.vcvp.entity.SlideVideo;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.ad.bean.moduleassembly.BooShelfAssemblyBean;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.app.LApp;
import com.yl.vlibrary.utils.PermissionHelp;
import com.yl.vlibrary.utils.PermissionManager;
import com.yl.vlibrary.view.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.Query;

public class VideoTwoColumnView extends FrameLayout {
    /**
     * Static, so all instances share one list; each scan replaces it wholesale on the UI thread,
     * and to_video_play reads it to build the play queue.
     */
    public static List<SlideVideo> videoList;
    /**
     * Layout styling for embedded use; only the two-argument constructor sets it, so views
     * inflated from XML keep it null and skip the padding and background step.
     */
    BooShelfAssemblyBean bean;
    RecyclerView recyclerView;
    LinearLayout llNoData;
    private LinearLayout llPb;
    private LinearLayout llRequestPer;
    private Context context;
    private Video2ColumnAdapter mAdapter;
    /**
     * Favorite records, queried per row by the worker-thread scan and read and written by the
     * favorite dialogs on the UI thread.
     */
    private final FavoriteVideoDao favoriteVideoDao = new MyApplication().getDaoSession().getFavoriteVideoDao();

    /**
     * The bean must be assigned before initView runs, because initView reads it to style the
     * content area.
     */
    public VideoTwoColumnView(Context context, BooShelfAssemblyBean bean) {
        super(context);
        this.bean = bean;
        initView(context);
    }

    public VideoTwoColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoTwoColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Child views must be looked up before setOthers runs, since the permission and scan path
     * hides llRequestPer and toggles llPb right away.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.view_layout_video_two_column_list, this);
        recyclerView = findViewById(R.id.recycler_view);
        llNoData = findViewById(R.id.ll_no_data);
        llPb = findViewById(R.id.ll_pb);
        LinearLayout llContent = findViewById(R.id.ll_content);
        llRequestPer = findViewById(R.id.ll_request_per);
        // A tap on the request row starts the same permission flow that setOthers uses, so a user
        // who declined earlier can retry.
        llRequestPer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermission();
            }
        });

        if (bean != null) {
            // Each padding side is converted through ScreenUtils.getPxWithPcScale before it is
            // applied, so the bean's values are not used as raw pixels.
            llContent.setPadding(ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingLeft()),
                    ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingTop()),
                    ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingRight()),
                    ScreenUtils.getPxWithPcScale(getContext(), bean.getPaddingBottom()));

            // An empty or null background leaves the layout's own background; a non-empty string
            // that Color.parseColor cannot read throws IllegalArgumentException here.
            if (!TextUtils.isEmpty(bean.getBackground())) {
                llContent.setBackgroundColor(Color.parseColor(bean.getBackground()));
            }
        }
        setOthers();
    }

    /**
     * If PermissionHelp reports storage access, the request path runs, and it reaches scanVideo
     * through onGranted. If not, the view scans directly only when MANAGE_EXTERNAL_STORAGE is
     * already granted. Otherwise the request row stays visible for a tap.
     */
    public void setOthers() {
        boolean externalStoragePermission = PermissionHelp.getExternalStoragePermission(context);
        if (externalStoragePermission) {
            requestStoragePermission();
        } else {
            if (XXPermissions.isGranted(LApp.getActivityTop(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                llRequestPer.setVisibility(GONE);
                scanVideo();
            }
        }
    }

    /**
     * The request-finish flag is cleared before asking and stays false on denial; it only turns
     * true from initRecyclerView, one second after a scan result has been shown.
     */
    private void requestStoragePermission() {
        PermissionHelp.setRequestFinish(false);
        PermissionManager.requestPermission("android.permission.MANAGE_EXTERNAL_STORAGE", "获取您的视频列表需要存储权限，点击确定后方可进行操作",
                new PermissionManager.PermissionCallBack() {
                    @Override
                    public void onGranted() {
                        scanVideo();
                    }

                    @Override
                    public void onDenied() {
                        PermissionHelp.setRequestFinish(false);
                    }
                });
    }


    /**
     * Two exits lead back to the UI thread, one for a null cursor and one after the loop; both
     * hand over a list and call initRecyclerView, so the spinner is hidden either way.
     */
    private void scanVideo() {
        llRequestPer.setVisibility(GONE);
        // The spinner shows only on the first load. A rescan keeps the old grid visible until the
        // worker thread's new list is handed over on the UI thread.
        if (videoList == null || videoList.size() == 0) {
            llPb.setVisibility(VISIBLE);
        }
        // The cast needs the view's context to be an Activity, otherwise it throws
        // ClassCastException; both the query and the UI handoff go through this Activity.
        Activity mActivity = (Activity) context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An analytics event is logged once per scan, from the worker thread.
                MobclickAgent.onEvent(context, "local_video_top");
                // The scan fills its own list; the UI thread takes it over once the scan is done.
                List<SlideVideo> scanned = new ArrayList<>();
                // Of these columns, the loop below reads only TITLE and DATA.
                String[] mediaColumns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.SIZE};
                // No selection, arguments or sort order are passed, so every video row comes back
                // in the provider's default order.
                Cursor cursor = mActivity.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        mediaColumns, null,
                        null, null);
                if (cursor == null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "没有找到可播放视频文件", Toast.LENGTH_SHORT).show();
                            // Hides the spinner, shows no data and sets the finish flag.
                            videoList = scanned;
                            initRecyclerView();
                        }
                    });
                    return;
                }
                try {
                    // An empty cursor makes moveToFirst return false, so the empty list is handed
                    // over and the no-data layout shows.
                    if (cursor.moveToFirst()) {
                        do {
                            SlideVideo slideVideo = new SlideVideo();
                            String videoName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            slideVideo.setVideoName(videoName);
                            slideVideo.setVideoType("video");
                            String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            slideVideo.setVideoUrl(url);
                            // A row counts as favorite only when a record matches both its path
                            // and its title; this costs one database query per row.
                            List<FavoriteVideo> favoriteVideos = favoriteVideoDao.queryBuilder()
                                    .where(FavoriteVideoDao.Properties.Path.eq(url))
                                    .where(FavoriteVideoDao.Properties.Title.eq(videoName))
                                    .list();
                            if (favoriteVideos != null && favoriteVideos.size() > 0) {
                                slideVideo.setFavorite(true);
                            }
                            // Rows with a null path, a missing file or a directory are dropped
                            // here, after their favorite lookup has already run.
                            if (slideVideo.getVideoUrl() != null && new File(slideVideo.getVideoUrl()).exists() && new File(slideVideo.getVideoUrl()).isFile()) {
                                scanned.add(slideVideo);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // Any exception ends the loop early, but videos collected before it are still
                    // delivered by the handoff below.
                    e.printStackTrace();
                } finally {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        cursor.close();
                    }
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoList = scanned;
                        initRecyclerView();
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on the UI thread, and every call builds a new adapter and layout manager. The list is
     * reversed in place, so the grid shows rows in the reverse of cursor order; calling this twice
     * on the same list would restore the original order.
     */
    private void initRecyclerView() {
        llPb.setVisibility(GONE);
        if (videoList != null && videoList.size() > 0) {
            Collections.reverse(videoList);
            llNoData.setVisibility(GONE);
            // Two spans per row; the lookup below widens only the last item.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            mAdapter = new Video2ColumnAdapter(R.layout.view_item_video_scan_mult);
            mAdapter.setNewData(videoList);
            recyclerView.setAdapter(mAdapter);
            // Example: with 5 videos, positions 0 to 3 fill two rows of two and position 4 gets
            // span 2; with 4 videos every item gets span 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With an odd count the last item fills the whole row
                    if (videoList.size() % 2 == 1 && position == videoList.size() - 1) {
                        return 2;
                    }
                    return 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            // Listeners are attached to the adapter just created, so they must come after mAdapter
            // is assigned.
            initOnClick();
        } else {
            llNoData.setVisibility(VISIBLE);
        }
        // Scheduled in both branches, so the finish flag turns true one second after either the
        // grid or the no-data layout appears; this runs on the UI thread, so myLooper returns the
        // main looper.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionHelp.setRequestFinish(true);
            }
        }, 1000);
    }


    /**
     * A tap on the item body plays it, and only the iv_more_h child opens the action popup; the
     * popup gets the tapped item and a listener bound to the same position.
     */
    private void initOnClick() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                to_video_play(i);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.iv_more_h) {
                    try {
                        //这里需要显示出全部，取相对值，负数
                        ClipVideoScanMorePw popWindow = new ClipVideoScanMorePw(context, mAdapter.getData().get(i), listener(i));
                        //显示
                        popWindow.getWidth();
                        // These offsets are fixed pixel values that move the popup up and left of
                        // the anchor.
                        popWindow.showAsDropDown(view, -300, -320);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The queue holds every entry typed "video", in list order. playPosition is the queue index
     * whose path equals the tapped item's URL, and a later duplicate path overrides an earlier
     * one. Example: the scan and rename both set the type to "video", so with unique paths,
     * tapping index 3 gives playPosition 3.
     */
    private void to_video_play(int i) {
        ArrayList<VideoInfo> videoInfos = new ArrayList<>();
        int playPosition = 0;
        for (int j = 0; j < videoList.size(); j++) {
            if ("video".equals(videoList.get(j).getVideoType())) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setPath(videoList.get(j).getVideoUrl());
                videoInfo.setDisplayName(videoList.get(j).getVideoName());
                videoInfo.setTitle(videoList.get(j).getVideoName());
                videoInfos.add(videoInfo);
            }
        }
        for (int j = 0; j < videoInfos.size(); j++) {
            if (mAdapter.getData().get(i).getVideoUrl().equals(videoInfos.get(j).getPath())) {
                playPosition = j;
            }
        }
        Intent intent = null;
        // The intent is created only on API 26 and above; on lower APIs the tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(context, Activity_Video.class);
        }
        if (intent == null) {
            return;
        }
        intent.putExtra("intent_type", "videoScan_twolines");
        // The queue goes through the static Constant.videoInfolist rather than the intent, so it
        // must be set before startActivity.
        Constant.videoInfolist = videoInfos;
        intent.putExtra("file_path", mAdapter.getData().get(i).getVideoUrl());
        intent.putExtra("file_name", mAdapter.getData().get(i).getVideoName());
        intent.putExtra("position", playPosition);
        context.startActivity(intent);
    }

    //    -------------------PopWindow回调-------------------
    private ClipVideoScanMorePw.Success listener(int position) {
        return new ClipVideoScanMorePw.Success() {
            @Override
            public void Success(int code) {
                switch (code) {
                    case 1:
                        MobclickAgent.onEvent(context, "local_favorite_video");
                        toFavorite(position);
                        break;
                    case 2:
                        MobclickAgent.onEvent(context, "local_encrypt_video");
                        encryptFile(position);
                        break;
                    case 3:
                        updateName(position);
                        break;
                    case 4:
                        deleteFile(position);
                        break;
                }
            }
        };
    }

    /**
     * 收藏/取消收藏
     */
    private void toFavorite(int position) {
        // The item is captured once here. The dialog callbacks later look up position again, so
        // removals in between can make them point at a different item.
        SlideVideo slideVideo = mAdapter.getData().get(position);
        // The branch follows the in-memory flag set by the scan or by earlier dialogs, not a fresh
        // database check.
        if (!slideVideo.isFavorite()) {
            CustomCancelDialog cd = new CustomCancelDialog(context, "del", "确认收藏视频吗? ", () -> {
                slideVideo.setFavorite(true);
                // Checks for duplicates by path and display name (stored as the title), as the
                // scan matches favorites.
                Query<FavoriteVideo> query = favoriteVideoDao.queryBuilder()
                        .where(FavoriteVideoDao.Properties.Path.eq(slideVideo.getVideoUrl()))
                        .where(FavoriteVideoDao.Properties.DisplayName.eq(mAdapter.getData().get(position).getVideoName()))
                        .build();
                // A new record is inserted only when none matches; either way the in-memory flag
                // is already true and the row is redrawn.
                if (query == null || query.list().size() == 0) {
                    FavoriteVideo favoriteVideo = new FavoriteVideo();
                    favoriteVideo.setType("video");
                    // Title and display name both get the video name, so the scan's path-and-title
                    // match finds this record on the next scan.
                    favoriteVideo.setTitle(slideVideo.getVideoName());
                    favoriteVideo.setPath(slideVideo.getVideoUrl());
                    favoriteVideo.setDisplayName(slideVideo.getVideoName());
                    favoriteVideoDao.insert(favoriteVideo);
                    Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show();
                }
                mAdapter.notifyItemChanged(position);
            });
            cd.show();
        } else {
            CustomCancelDialog cd = new CustomCancelDialog(context, "del", "确认取消收藏吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    slideVideo.setFavorite(false);
                    // Unfavoriting deletes the entries with this path and title.
                    favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.Path.eq(slideVideo.getVideoUrl())).where(FavoriteVideoDao.Properties.Title.eq(slideVideo.getVideoName())).buildDelete().executeDeleteWithoutDetachingEntities();
                    Toast.makeText(context, "已取消收藏", Toast.LENGTH_SHORT).show();
                    // Redraws the row at this position after the flag change.
                    mAdapter.notifyItemChanged(position);
                }
            });
            cd.show();
        }
    }

    /**
     * 加密文件
     */
    private void encryptFile(int position) {
        // With a gesture stored, the confirm dialog opens at once. Without one, a saved file
        // password is stored as the gesture, with the literal type value shown, and the dialog
        // opens. With neither, the gesture setup screen opens with type "video_encryption" and
        // nothing is encrypted on this tap.
        PublicSQLiteOpenHelper publicSQLiteOpenHelper = new PublicSQLiteOpenHelper(context);
        SQLiteDatabase db = publicSQLiteOpenHelper.getWritableDatabase();
        boolean isHaveGesture = publicSQLiteOpenHelper.queryGestureTableCount(db);
        if (isHaveGesture) {
            encryption(position);
        } else {
            String filePwd = WyFileUtil.getFilePwd(context);
            if (!TextUtils.isEmpty(filePwd)) {

                publicSQLiteOpenHelper.insertGestureInfo(db, WyFileUtil.getFilePwd(context), "8");
                encryption(position);
            } else {
                Intent intent = new Intent(context, GestureEditActivity.class);
                intent.putExtra("type", "video_encryption");
                context.startActivity(intent);
            }
        }
        // The helper is closed in every branch; the confirm dialog and the gesture screen do not
        // use this connection.
        publicSQLiteOpenHelper.close();
    }

    /**
     * 视频重命名
     */
    private void updateName(int position) {
        // Empty input is ignored and the dialog's callback does nothing.
        CustomCancelDialog cd = new CustomCancelDialog(context, "input", "视频重命名: ", new CustomCancelDialog.Listener_Input() {
            @Override
            public void callBack(String content) {
                try {
                    if (!TextUtils.isEmpty(content)) {
                        //        判断重命名——先修改文件名,后扫描
                        String oldFilePath = mAdapter.getData().get(position).getVideoUrl();
                        // The extension keeps its dot, for example ".mp4" from "/a/clip.mp4". A
                        // path without a dot makes substring throw, and the catch below swallows
                        // it, so the file and row stay as they were.
                        String sName = oldFilePath.substring(oldFilePath.lastIndexOf("."));
                        WyFileUtil.rename(new File(oldFilePath), content + sName);
                        // The renamed file stays in the same folder. Example: "/a/clip/clip.mp4"
                        // renamed to "x" becomes "/a/clip/x.mp4".
                        String newFilePath = new File(new File(oldFilePath).getParent(), content + sName).getPath();
                        WyFileUtil.sendBroadcastFile(context, new File(newFilePath));
                        // A fresh SlideVideo replaces the row, so only the URL, name and type
                        // carry over; the old item's favorite flag is not copied.
                        SlideVideo slideVideo = new SlideVideo();
                        slideVideo.setVideoUrl(newFilePath);
                        slideVideo.setVideoName(content);
                        slideVideo.setVideoType("video");
                        mAdapter.setData(position, slideVideo);
                        mAdapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cd.show();
    }

    /**
     * 删除文件
     */
    private void deleteFile(int position) {
        // The file is deleted before the row is removed, so if the delete throws, the row stays in
        // the grid.
        CustomCancelDialog cd = new CustomCancelDialog(context, "del", "确认删除视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    WyFileUtil.deleteFolderFile(context, mAdapter.getData().get(position).getVideoUrl(), true);
                    if (mAdapter.getData().size() > 0) {
                        mAdapter.remove(position);
                        mAdapter.notifyItemRemoved(position);
                        // Rebinds every row after the removed one, so their positions stay current
                        // for later clicks and popups.
                        mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cd.show();
    }

    /**
     * The file is moved into the app's "Video" folder before the row is removed, so a failed move
     * leaves the row visible.
     */
    private void encryption(int position) {
        CustomCancelDialog cd = new CustomCancelDialog(context, "del", "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    WyFileUtil.moveData(context, new File(mAdapter.getData().get(position).getVideoUrl()), new File(WyFileUtil.getAppNamePath(context, "Video")), false, true);
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cd.show();
    }
}
