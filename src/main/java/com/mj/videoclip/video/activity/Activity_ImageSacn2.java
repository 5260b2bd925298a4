/*
 * Lists the images or videos in the device media store as a grid and passes the tapped file's path
 * to a preview or clip screen. initData reads the "type" extra, which picks the media table and
 * title, then requests storage permission. onPermissionsResult starts scanImage, whose background
 * thread fills the shared photo list and posts SCAN_OK to mHandler. mHandler, on the main thread,
 * reverses the list, builds the Grid2Adapter and installs a click listener whose target screen
 * again depends on type.
 */
package com.mj.videoclip.video.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.mj.videoclip.R;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.FavoritePhotoDao;
import com.mj.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.mj.videoclip.utils.AppUtil;
import com.mj.videoclip.video.bean.PhotoInfo;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Pts;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Size;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Time;
import com.mj.videoclip.video.clipvideo.Wy_Activity_Clip_Zip;
import com.mj.videoclip.video.photoview.Grid2Adapter;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Activity_ImageSacn2 extends VBaseActivity implements View.OnClickListener {
    /**
     * What the scan thread sends once the cursor has been read; handleMessage ignores any other
     * what value.
     */
    private static final int SCAN_OK = 1;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    GridView mainGrid;
    LinearLayout llNoData;
    private Grid2Adapter adapter; //视频list适配器
    private ProgressDialog mProgressDialog;//’转圈‘对话框
    /**
     * Holds the "type" extra, which picks the media table in initType and the target screen in
     * onItemClick, so both switches must agree on values such as "photo" or "video_clip".
     */
    private String type; //选择的是视频还是图片
    /**
     * Stays null when the type extra is null or empty, since initType then sets nothing.
     */
    private Uri mImageOrVideoUri;//选择的是视频还是图片

    /**
     * Filled by the scan thread, then reversed and read on the main thread after SCAN_OK; the
     * adapter and the click listener share this one list, so grid positions map straight to its
     * entries.
     */
    private List<PhotoInfo> photo; //图片or视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersionBar(false);
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_photo_scan2;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        mainGrid = findViewById(R.id.main_grid);
        llNoData = findViewById(R.id.ll_no_data);
        // The empty-state view stays visible until a scan returns at least one item.
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Default title; initType replaces it whenever the type extra is non-empty.
        tvTitle.setText("选择图片");
        initType();
        // Scanning starts from onPermissionsResult, not here, so nothing is queried until the base
        // class reports a result for request 1001.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true, false, "为了读取您的本地文件用于剪辑，我们需要您的本地文件存储权限");
    }

    private void initType() {
        type = getIntent().getStringExtra("type");
        // Any non-empty value other than "photo" takes the video branch, e.g. "video_pts" scans
        // videos with the title 选择视频.
        if (!TextUtils.isEmpty(type)) {
            tvTitle.setText(type);
            switch (type) {
                case "photo":
                    tvTitle.setText("选择图片");
                    mImageOrVideoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    break;
                default:
                    tvTitle.setText("选择视频");
                    mImageOrVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    break;
            }
        }
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        // The request code is not checked, so every permission result starts a new scan.
        scanImage(this);
    }

    /**
     * 扫描手机中的图片 or 视频
     */
    public void scanImage(Context mContext) {
        new Ad_Screen_Utils().init(this);
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        // After 5000 ms the dialog is cancelled whether or not SCAN_OK has arrived, which is what
        // closes it when the thread ends without posting.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
            }
        }, 5000);
        // A new list per scan, created before the thread starts so the thread and mHandler use the
        // same instance.
        photo = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null projection returns all columns; DATE_MODIFIED with no direction sorts
                    // ascending, so the oldest file comes first until mHandler reverses the list.
                    Cursor mCursor = mContext.getContentResolver().query(mImageOrVideoUri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED);
                    // A null cursor ends the thread without SCAN_OK, leaving the no-data view
                    // shown and only the 5-second timer to close the dialog.
                    if (mCursor == null) {
                        return;
                    }
                    try {
                        while (mCursor.moveToNext()) {
                            String path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            String name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                            // DURATION is read for images too. Images tables before Android 10
                            // have no such column, and then the duration stays null.
                            int durationIndex = mCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                            String duration = durationIndex < 0 ? null : mCursor.getString(durationIndex);
                            PhotoInfo photoInfo = new PhotoInfo();
                            // Every row is tagged "photo", even when the videos table is scanned.
                            photoInfo.setType("photo");
                            photoInfo.setPath(path);
                            photoInfo.setName(name);
                            photoInfo.setDuration(duration);
                            // One favorites lookup per row, matching the exact path; any match
                            // marks the item as a favorite.
                            List<FavoritePhoto> list = new MyApplication().getDaoSession().getFavoritePhotoDao().queryBuilder().where(FavoritePhotoDao.Properties.Path.eq(path)).build().list();
                            if (list != null && list.size()>0) {
                                photoInfo.setFavorite(true);
                            }
                            photo.add(photoInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted even when the loop above threw partway, so the grid shows whatever
                    // rows were read before the failure.
                    mHandler.sendEmptyMessage(SCAN_OK);

                    mCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views and the list after the scan thread has stopped adding to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCAN_OK) {
                // 关闭进度条
                mProgressDialog.dismiss();
                // An empty or missing list keeps the no-data view and installs no adapter or click
                // listener.
                if (photo != null && photo.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    Collections.reverse(photo);//把图片list顺序反转，最新的时间排在前面
                    // First value from AppUtil.getScreenDisplay divided by three in integer math,
                    // passed as the adapter's width, e.g. 1080 gives 360 and 1000 gives 333.
                    int width = AppUtil.getScreenDisplay(Activity_ImageSacn2.this)[0] / 3;
                    adapter = new Grid2Adapter(Activity_ImageSacn2.this, photo, mainGrid,  type, width);
                    mainGrid.setAdapter(adapter);
                    mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the reversed list the adapter shows, so position 0
                            // is the most recently modified file.
                            String path = photo.get(position).getPath();
                            Intent intent = null;
                            // Each video type opens its own clip screen with the same "type" and
                            // "photos" extras plus the display name; the "photo" case sends no
                            // name.
                            switch (type) {
                                case "photo": // 进入图片浏览界面
                                    intent = new Intent(Activity_ImageSacn2.this, Activity_Photo2.class);
                                    intent.putExtra("type", "custom_selsct");
                                    intent.putExtra("photos", path);
                                    break;
                                case "video_zip":
                                    intent = new Intent(Activity_ImageSacn2.this, Wy_Activity_Clip_Zip.class);
                                    intent.putExtra("type", "custom_selsct");
                                    intent.putExtra("photos", path);
                                    intent.putExtra("name",photo.get(position).getName());
                                    break;
                                case "video_pts":
                                    intent = new Intent(Activity_ImageSacn2.this, Wy_Activity_Clip_Pts.class);
                                    intent.putExtra("type", "custom_selsct");
                                    intent.putExtra("photos", path);
                                    intent.putExtra("name",photo.get(position).getName());
                                    break;
                                case "video_upend":
                                    intent = new Intent(Activity_ImageSacn2.this, Wy_Activity_Clip_Size.class);
                                    intent.putExtra("type", "custom_selsct");
                                    intent.putExtra("photos", path);
                                    intent.putExtra("name",photo.get(position).getName());
                                    break;
                                case "video_clip": // 进入视频时间选择界面
                                    intent = new Intent(Activity_ImageSacn2.this, Wy_Activity_Clip_Time.class);
                                    intent.putExtra("type", "custom_selsct");
                                    intent.putExtra("photos", path);
                                    intent.putExtra("name", photo.get(position).getName());
                                    break;
                                default:
                                    intent = null;
                                    break;
                            }
                            if (intent != null) {
                                startActivity(intent);
                            }
                            // The picker closes after every tap, including the default case where
                            // nothing opens.
                            finish();
                        }
                    });
                }else {
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener in initView; other ids fall
        // through.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            default:
                break;
        }
    }
}
