/*
 * Scans the device's media store for video files on a background thread and keeps those whose path
 * is an existing regular file. It shows them, in reversed scan order, as pages of a vertical
 * ViewPager2 where the selected page plays. The static videoList is filled by the scan thread and
 * handed to the handler, which reverses it and builds the pager. The selected index iposition
 * links the page callback to the collect, encrypt and share buttons. Favorites are stored through
 * a greenDAO FavoriteVideoDao, matched on both path and display name, and mirrored in each
 * SlideVideo's flag and in the collect icon.
 */
package com.mj.videoclip.video.vcvp.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.mj.videoclip.R;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.DaoSession;
import com.mj.videoclip.db.FavoriteVideoDao;
import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.main.activity.favorite.bean.FavoriteVideo;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.utils.WyFileUtil;
import com.mj.videoclip.video.vcvp.adapter.ViewPagerAdapter;
import com.mj.videoclip.video.vcvp.entity.SlideVideo;
import com.mj.videoclip.video.vcvp.holder.RecyclerItemNormalHolder;
import com.umeng.analytics.MobclickAgent;
import com.yl.vlibrary.ad.view.CustomCancelDialog;
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.Query;

import xyz.doikki.videoplayer.player.VideoView;

//滑动播放
public class VC_A_VideoScan_Slide extends VBaseActivity {

    /**
     * Static, so it is shared by every instance of this activity; each scan replaces it with a new
     * list, and the handler, the buttons and the playback code all read it. It is null until the
     * first scan starts.
     */
    public static List<SlideVideo> videoList;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    LinearLayout llNoData;
    VideoView player;

    ViewPager2 viewPager;
    ImageView ivVcCollect, ivVcEncrypt, ivVcShare;

    /**
     * Adapter index of the page in view, updated in onPageSelected; each button acts on videoList
     * at this index, and it starts at 0.
     */
    int iposition = 0;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Both are set when the activity object is constructed, before onCreate, and the scan thread
     * and the favorite dialogs share the same DAO.
     */
    private DaoSession daoSession = new MyApplication().getDaoSession();
    private FavoriteVideoDao favoriteVideoDao = daoSession.getFavoriteVideoDao();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.vc_a_videoscan_slide;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        llNoData = findViewById(R.id.ll_no_data);
        viewPager = findViewById(R.id.view_pager);
        ivVcCollect = findViewById(R.id.iv_vc_collect);
        ivVcEncrypt = findViewById(R.id.iv_vc_encrypt);
        ivVcShare = findViewById(R.id.iv_vc_share);

        // Each click handler reads videoList at iposition inside a try block, so a click before
        // the scan fills the list, or on an empty list, only prints a stack trace.
        ivVcCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    toFavorite(videoList.get(iposition), iposition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivVcEncrypt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    encryptFile(videoList.get(iposition), iposition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivVcShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    AppUtil.share(VC_A_VideoScan_Slide.this, new File(videoList.get(iposition).getVideoUrl()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Request code 1001; the scan itself is started from onPermissionsResult, not here.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true, true, "当前功能需要您授权存储权限,方可进行沉浸式观看您本地的视频!");
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        // Scans for whatever request code arrives, since the code is not checked.
        scanVideo();
    }

    private void scanVideo() {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(VC_A_VideoScan_Slide.this, "local_video_top");
                SlideVideo videoEntity;
                // A fresh list is assigned before querying, so entries from an earlier scan are
                // not carried over.
                videoList = new ArrayList<SlideVideo>();
                // No selection and no sort order are passed below, so rows come in the provider's
                // order, which the handler later reverses.
                String[] mediaColumns = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.MIME_TYPE,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.SIZE
                };
                Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        mediaColumns, null, null, null);
                if (cursor == null) {
                    // Toast and views belong to the main thread; the handler hides the progress bar.
                    runOnUiThread(() -> Toast.makeText(VC_A_VideoScan_Slide.this, "没有找到可播放视频文件", Toast.LENGTH_SHORT).show());
                    // Sent on this path too, so the progress bar is hidden and, because videoList
                    // is still the empty list made above, the no-data view is shown.
                    handler.sendEmptyMessage(0);
                    return;
                }
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            videoEntity = new SlideVideo();
                            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            videoEntity.setVideoName(title);
                            videoEntity.setVideoType("video");
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            videoEntity.setVideoUrl(path);

                            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                            videoEntity.setDisplayName(displayName);

                            // One lookup per row: a video is marked favorite only when a stored
                            // favorite has both the same path and the same display name, so a
                            // match on one of them alone leaves it unmarked.
                            List<FavoriteVideo> favoriteVideoList = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.Path.eq(path)).where(FavoriteVideoDao.Properties.DisplayName.eq(displayName)).list();
                            if (favoriteVideoList != null && favoriteVideoList.size() > 0) {
                                videoEntity.setFavorite(true);
                            }

                            // Rows whose DATA path is null, missing on disk or not a regular file
                            // are dropped after the favorite lookup. Example: 10 rows with 2
                            // deleted files give a list of 8.
                            if (videoEntity.getVideoUrl() != null) {
                                if (new File(videoEntity.getVideoUrl()).exists() && new File(videoEntity.getVideoUrl()).isFile()) {
                                    videoList.add(videoEntity);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // An exception ends the loop early; rows already added are kept and still
                    // shown.
                    e.printStackTrace();
                } finally {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        cursor.close();
                    }
                }
                // Tells the main-thread side that the list is complete.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Any message triggers the same update, since msg is never read.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    if (videoList != null && videoList.size() > 0) {
                        // Reversed in place, so the last row from the media store becomes page 0.
                        // Example: rows A, B, C appear as pages C, B, A.
                        Collections.reverse(videoList);
                        initRecyclerView();
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    private void initRecyclerView() {
        viewPagerAdapter = new ViewPagerAdapter(this, videoList);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The index is stored first so that playPosition and the button handlers use the
                // page now in view.
                iposition = position;
                playPosition(iposition);
            }
        });
        // Posted so the first page plays after the pager has laid out its pages; before layout, no
        // holder is found for position 0 and nothing would play.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playPosition(0);
            }
        });
    }

    private void playPosition(int position) {
        RecyclerView.ViewHolder holder;
        // ViewPager2 keeps its pages in an inner RecyclerView as its first child, and this cast
        // reaches it to look up the page's holder.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        holder = recyclerView.findViewHolderForAdapterPosition(position);
        // No holder means the page is not laid out, so nothing plays and the icon is left as it
        // is.
        if (holder != null) {
            // The holder's player becomes the activity's player field, which onPause, onResume and
            // onDestroy then act on.
            player = ((RecyclerItemNormalHolder) holder).getPlayer();
            if (player != null) {
                player.release();
                player.start();
                try {
                    // The icon follows the flag at iposition, not at the position argument; the
                    // two are equal when called from onPageSelected.
                    if (videoList.get(iposition).isFavorite()) {
                        ivVcCollect.setImageResource(R.mipmap.vc_slide_function_collect_checked);
                    } else {
                        ivVcCollect.setImageResource(R.mipmap.vc_slide_function_collect);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On the first branch the confirm dialog follows at once. On the second, an existing file
     * password is copied into the gesture table first. On the third, the user is sent to set a
     * gesture and must press encrypt again afterwards, since nothing here resumes the action.
     */
    private void encryptFile(SlideVideo videoInfo, int position) {
        PublicSQLiteOpenHelper mHelper = new PublicSQLiteOpenHelper(this);
        final SQLiteDatabase db = mHelper.getWritableDatabase();
        boolean hasTable = mHelper.queryGestureTableCount(db);
        if (hasTable) {
            encryption(videoInfo, position);
        } else {
            //没有设置过手势密码（有数据说明设置过或者输入过，没有数据就是没有设置过/没有输入过手势密码，就要去设置/输入手势密码）
            //首次使用时，判断一下，如果读取到文件密码（有设置过文件密码）,就插入到gesturelock表中；如果读取不到则跳转到设置手势密码页面
            String filePwd = WyFileUtil.getFilePwd(this);
            if (!TextUtils.isEmpty(filePwd)) {
                mHelper.insertGestureInfo(db, WyFileUtil.getFilePwd(this), "8");
                encryption(videoInfo, position);
            } else {
                //没有文件密码，要求首次设置手势密码
                Intent intent = new Intent(this, GestureEditActivity.class);
                intent.putExtra("type", "video_encryption");
                startActivity(intent);
            }
        }
        // Closed on all three paths; encryption only shows a dialog, so the later move does not
        // touch this database.
        mHelper.close();
    }

    private void encryption(SlideVideo videos, int position) {
        // Nothing is moved or removed until the user confirms the dialog.
        new CustomCancelDialog(VC_A_VideoScan_Slide.this, "确认加密视频? ", new CustomCancelDialog.Listener() {
            @Override
            public void callBack() {
                try {
                    // Moves the video into the app's Video folder, with both flags passed as they
                    // stand; if the move throws, the list is not changed and only a stack trace is
                    // printed.
                    WyFileUtil.moveData(VC_A_VideoScan_Slide.this, new File(videos.getVideoUrl()), new File(WyFileUtil.getAppNamePath(VC_A_VideoScan_Slide.this, "Video")), false, true);
                    // The entry leaves the list, then the page at the same index is played.
                    videoList.remove(position);
                    viewPagerAdapter.notifyItemRemoved(position);
                    // Example: removing index 2 of 5 makes the old index 3 the new index 2, and
                    // that video is the one played.
                    playPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * The branch is chosen by the SlideVideo's own flag, not by the database, and each branch acts
     * only after its dialog is confirmed.
     */
    private void toFavorite(SlideVideo videoInfo, int position) {
        if (!videoInfo.isFavorite()) {
            new CustomCancelDialog(VC_A_VideoScan_Slide.this, "确认收藏视频吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    // The flag is set before the duplicate check, so the entry counts as favorite
                    // even when it was already stored (same path and display name, as the scan matches).
                    videoInfo.setFavorite(true);
                    //收藏的时候判断此视频是否存在
                    Query<FavoriteVideo> query = favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.Path.eq(videoInfo.getVideoUrl())).where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName())).build();
                    // When a matching row already exists, only a message shows and no second row
                    // is inserted.
                    if (query != null && query.list() != null && query.list().size() != 0) {
                        Toa.to_msg("已收藏", VC_A_VideoScan_Slide.this);
                    } else {
                        // The stored path and display name form the pair that the scan and the
                        // delete below match on.
                        FavoriteVideo favoriteVideo = new FavoriteVideo();
                        favoriteVideo.setType("video");
                        favoriteVideo.setTitle(videoInfo.getVideoName());
                        favoriteVideo.setPath(videoInfo.getVideoUrl());
                        favoriteVideo.setDisplayName(videoInfo.getDisplayName());
                        favoriteVideoDao.insert(favoriteVideo);
                        Toa.to_msg("收藏成功", VC_A_VideoScan_Slide.this);
                    }
                    // Set on both branches, since the video counts as favorite either way.
                    ivVcCollect.setImageResource(R.mipmap.vc_slide_function_collect_checked);
                }
            }).show();
        } else {
            new CustomCancelDialog(VC_A_VideoScan_Slide.this, "确认取消收藏吗? ", new CustomCancelDialog.Listener() {
                @Override
                public void callBack() {
                    // The flag is cleared first, so the icon and a later click agree even though
                    // the delete returns nothing.
                    videoInfo.setFavorite(false);
                    // This deletes the favorites with this path and display name.
                    favoriteVideoDao.queryBuilder().where(FavoriteVideoDao.Properties.Path.eq(videoInfo.getVideoUrl())).where(FavoriteVideoDao.Properties.DisplayName.eq(videoInfo.getDisplayName())).buildDelete().executeDeleteWithoutDetachingEntities();
                    Toa.to_msg("已取消收藏", VC_A_VideoScan_Slide.this);
                    ivVcCollect.setImageResource(R.mipmap.vc_slide_function_collect);
                }
            }).show();
        }
    }

    @Override
    protected void onResume() {
        // player stays null until the first page plays, so these lifecycle hooks do nothing before
        // that; afterwards they act on the player of the page played last.
        super.onResume();
        //恢复
        if (player != null) player.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停
        if (player != null) player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁
        if (player != null) player.release();
    }
}
