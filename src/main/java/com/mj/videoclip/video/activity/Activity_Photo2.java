package com.mj.videoclip.video.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.app.MyApplication;
import com.mj.videoclip.db.FavoritePhotoDao;
import com.mj.videoclip.main.activity.favorite.bean.FavoritePhoto;
import com.mj.videoclip.utils.AppUtil;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.video.photoview.Grid2Adapter;
import com.yl.vlibrary.base.VBaseActivity;

import java.io.File;
import java.util.List;

/**
 * 图片浏览：全屏显示 "photos" 的图片，可收藏 / 取消收藏
 */
public class Activity_Photo2 extends VBaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvTitle;
    ImageView ivPhoto;
    ImageView ivFavorite;
    private String path;
    private String name;
    private boolean favorite;
    private FavoritePhotoDao favoritePhotoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int intiLayout() {
        return R.layout.activity_photo2;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        ivPhoto = findViewById(R.id.iv_photo2);
        ivFavorite = findViewById(R.id.iv_photo2_favorite);
        ivFavorite.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        path = getIntent().getStringExtra("photos");
        if (path == null) {
            Toa.to_msg("图片不存在", this);
            finish();
            return;
        }
        name = new File(path).getName();
        tvTitle.setText(name);
        favoritePhotoDao = new MyApplication().getDaoSession().getFavoritePhotoDao();
        favorite = !findFavorite().isEmpty();
        showFavorite();
        final int[] screen = AppUtil.getScreenDispaly(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bm = Grid2Adapter.decodeSampled(path, Math.max(screen[0], screen[1]) / 2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bm != null) {
                            ivPhoto.setImageBitmap(bm);
                        } else {
                            Toa.to_msg("图片无法显示", Activity_Photo2.this);
                        }
                    }
                });
            }
        }).start();
    }

    private List<FavoritePhoto> findFavorite() {
        return favoritePhotoDao.queryBuilder().where(FavoritePhotoDao.Properties.Path.eq(path)).list();
    }

    private void showFavorite() {
        ivFavorite.setImageResource(favorite ? R.mipmap.photo2_favorite_on : R.mipmap.photo2_favorite_off);
    }

    private void toFavorite() {
        if (favorite) {
            for (FavoritePhoto p : findFavorite()) {
                favoritePhotoDao.delete(p);
            }
            Toa.to_msg("已取消收藏", this);
        } else {
            FavoritePhoto p = new FavoritePhoto();
            p.setPath(path);
            p.setName(name);
            favoritePhotoDao.insert(p);
            Toa.to_msg("收藏成功", this);
        }
        favorite = !favorite;
        showFavorite();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_photo2_favorite) {
            toFavorite();
        }
    }
}
