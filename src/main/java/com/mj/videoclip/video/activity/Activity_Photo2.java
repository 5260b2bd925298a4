/*
 * Shows the single image whose path arrives in the "photos" extra and lets the user favourite or
 * unfavourite it. initData sets the path that every later call uses, so it must run before a
 * click. Favourite state is read from the table by path both on open and on each click, and the
 * icon is set from that result. The image is decoded at about half the longer screen side, not at
 * full size.
 */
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
import com.yl.vlibrary.base.VBaseActivity;
import com.yl.vlibrary.utils.GlideLoadUtils;

import java.io.File;
import java.util.List;

/**
 * 图片浏览：全屏显示 "photos" 的图片，可收藏 / 取消收藏
 */
public class Activity_Photo2 extends VBaseActivity implements View.OnClickListener {
    ImageView ivFavorite;
    private String path;
    private FavoritePhotoDao favoritePhotoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowTitleBar(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_photo2;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        ivFavorite = findViewById(R.id.iv_photo2_favorite);
        ivFavorite.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without a path there is nothing to show or save, so the screen closes at once.
        path = getIntent().getStringExtra("photos");
        if (path == null) {
            Toa.to_msg("图片不存在", this);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(new File(path).getName());
        favoritePhotoDao = new MyApplication().getDaoSession().getFavoritePhotoDao();
        showFavorite(!findFavorite().isEmpty());
        int[] screen = AppUtil.getScreenDisplay(this);
        // Example: a 1080 x 2340 screen asks for a bitmap sampled to about 1170 pixels.
        Bitmap bm = GlideLoadUtils.decodeSampled(path, Math.max(screen[0], screen[1]) / 2);
        if (bm != null) {
            ((ImageView) findViewById(R.id.iv_photo2)).setImageBitmap(bm);
        } else {
            Toa.to_msg("图片无法显示", this);
        }
    }

    private List<FavoritePhoto> findFavorite() {
        return favoritePhotoDao.queryBuilder().where(FavoritePhotoDao.Properties.Path.eq(path)).list();
    }

    private void showFavorite(boolean favorite) {
        ivFavorite.setImageResource(favorite ? R.mipmap.photo2_favorite_on : R.mipmap.photo2_favorite_off);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the favourite icon have this listener, so every other click is a
        // favourite toggle.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        List<FavoritePhoto> saved = findFavorite();
        // No row yet means this click adds the favourite; otherwise every row for the path is
        // removed.
        if (saved.isEmpty()) {
            FavoritePhoto p = new FavoritePhoto();
            p.setPath(path);
            p.setName(new File(path).getName());
            favoritePhotoDao.insert(p);
            Toa.to_msg("收藏成功", this);
        } else {
            for (FavoritePhoto p : saved) {
                favoritePhotoDao.delete(p);
            }
            Toa.to_msg("已取消收藏", this);
        }
        // saved holds the state from before the click, so an empty list means the photo is now a
        // favourite.
        showFavorite(saved.isEmpty());
    }
}
