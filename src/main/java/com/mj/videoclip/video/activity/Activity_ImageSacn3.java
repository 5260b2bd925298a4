/*
 * Scans the device media store for images or videos, shows them in a grid through GridAdapter3,
 * and opens a preview only for the "photo" type. initData reads the "type" extra into the title
 * and media table, then requests storage permission; onPermissionsResult runs scanImage, whose
 * worker thread fills the photo list and posts SCAN_OK. mHandler then reverses that list on the
 * main thread, binds it to the grid and installs the click listener, so the list and type are
 * shared across these steps.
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
import com.mj.videoclip.video.photoview.GridAdapter3;
import com.yl.vlibrary.ad.Ad_Screen_Utils;
import com.yl.vlibrary.base.VBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Activity_ImageSacn3 extends VBaseActivity implements View.OnClickListener {
    /**
     * Signal from the worker thread that reading has ended; any other what value is ignored by
     * handleMessage.
     */
    private static final int SCAN_OK = 1;
    ImageView ivBack;
    TextView tvTitle;
    TextView tvRight;
    GridView mainGrid;
    LinearLayout llNoData;
    private GridAdapter3 adapter; //视频list适配器
    private ProgressDialog mProgressDialog;//’转圈‘对话框
    /**
     * Same "type" extra drives both the table choice in initType and the click switch, where only
     * "photo" leads anywhere.
     */
    private String type; //选择的是视频还是图片
    private Uri mImageOrVideoUri;//选择的是视频还是图片

    /**
     * Written by the worker thread and read by mHandler and the click listener after SCAN_OK; grid
     * position n is entry n of this list.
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
        return R.layout.activity_photo_scan3;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        mainGrid = findViewById(R.id.main_grid);
        llNoData = findViewById(R.id.ll_no_data);
        // Shown until a scan yields at least one row.
        llNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        tvTitle.setText("选择图片");
        initType();
        // The scan waits for onPermissionsResult, so no query runs before the base class answers
        // request 1001.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true, false, "为了读取您的本地文件用于剪辑，我们需要您的本地文件存储权限");

    }

    private void initType() {
        type = getIntent().getStringExtra("type");
        // A null or empty type leaves the default title and no table URI; "photo" selects images,
        // anything else selects videos.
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
        // Runs a scan for every permission result, since requestCode is ignored.
        scanImage(this);
    }

    /**
     * 扫描手机中的图片 or 视频
     */
    public void scanImage(Context mContext) {
        new Ad_Screen_Utils().init(this);
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        // Cancels the dialog after 5000 ms regardless of progress; when no SCAN_OK is ever posted,
        // this is what closes it.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.cancel();
                }
            }
        }, 5000);
        // Replaced on each scan before the thread starts, so both the thread and mHandler use this
        // instance.
        photo = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rows come in ascending DATE_MODIFIED order, oldest first, with all columns.
                    Cursor mCursor = mContext.getContentResolver().query(mImageOrVideoUri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED);
                    // On a null cursor no SCAN_OK is posted, so the grid stays empty and the
                    // no-data view stays up.
                    if (mCursor == null) {
                        return;
                    }
                    try {
                        while (mCursor.moveToNext()) {
                            String path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            String name = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                            // DURATION is read for every row; images tables before Android 10 have
                            // no such column, and then the duration stays null.
                            int durationIndex = mCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
                            String duration = durationIndex < 0 ? null : mCursor.getString(durationIndex);
                            PhotoInfo photoInfo = new PhotoInfo();
                            // The type is "photo" for every row, whichever table was queried.
                            photoInfo.setType("photo");
                            photoInfo.setPath(path);
                            photoInfo.setName(name);
                            photoInfo.setDuration(duration);
                            // Looks up favorites by exact path once per row; any match sets the
                            // flag.
                            List<FavoritePhoto> list = new MyApplication().getDaoSession().getFavoritePhotoDao().queryBuilder().where(FavoritePhotoDao.Properties.Path.eq(path)).build().list();
                            if (list != null && list.size()>0) {
                                photoInfo.setFavorite(true);
                            }
                            photo.add(photoInfo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Posted even after an exception in the loop, so a partial list can still be
                    // shown.
                    mHandler.sendEmptyMessage(SCAN_OK);

                    mCursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Bound to the main thread's looper because the field is set while the activity is constructed
     * there, so the view updates below run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCAN_OK) {
                // 关闭进度条
                mProgressDialog.dismiss();
                // With no rows the no-data view stays and no adapter or listener is set.
                if (photo != null && photo.size() > 0) {
                    llNoData.setVisibility(View.GONE);
                    Collections.reverse(photo);//把图片list顺序反转，最新的时间排在前面
                    // Integer third of the first value from AppUtil.getScreenDisplay, e.g. 720
                    // gives 240, passed to GridAdapter3 as its width.
                    int width = AppUtil.getScreenDisplay(Activity_ImageSacn3.this)[0] / 3;
                    adapter = new GridAdapter3(Activity_ImageSacn3.this, photo, mainGrid, type, width);
                    mainGrid.setAdapter(adapter);
                    mainGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Reads from the reversed list, so position 0 is the newest file.
                            String path = photo.get(position).getPath();
                            Intent intent = null;
                            // Only "photo" sets an intent. For any other type nothing opens, but
                            // the screen still closes.
                            switch (type) {
                                case "photo": // 进入图片浏览界面
                                    intent = new Intent(Activity_ImageSacn3.this, Activity_Photo3.class);
                                    // Activity_Photo3 gets the marker string and the single
                                    // selected path.
                                    intent.putExtra("type", "custom_selsct");
                                    intent.putExtra("photos", path);
                                    break;

                            }
                            if (intent != null) {
                                startActivity(intent);
                            }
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
        switch (v.getId()) {
            // Back arrow closes the picker without a selection.
            case R.id.iv_back://返回
                finish();
                break;
            default:
                break;
        }
    }
}
