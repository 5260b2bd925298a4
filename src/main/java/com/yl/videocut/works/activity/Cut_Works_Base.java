/*
 * Base for the works screens; each subclass fixes a kind and a title. The list has no pick mode
 * and is reloaded from the works folder on every resume, so newly saved outputs appear. A tap
 * opens the file in another app through a FileProvider URI with read permission granted.
 */
package com.yl.videocut.works.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.mj.videoclip.utils.Toa;
import com.yl.videocut.utils.CutUtil;
import com.yl.videocut.utils.Cut_List_Base;

import java.io.File;

/** 作品库页面共用：列出作品库里 kind（"video" / "music" / "photo"）类的文件，点击用系统应用打开 */
public abstract class Cut_Works_Base extends Cut_List_Base {
    private final String kind, title;

    protected Cut_Works_Base(String kind, String title) {
        this.kind = kind;
        this.title = title;
    }

    @Override
    protected void initView() {
        initList(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> open(mAdapter.getItem(position)));
    }

    @Override
    protected void initData() {
        tvTitle.setText(title);
        tvTip.setText("保存在：" + CutUtil.getWorksDir(this).getAbsolutePath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than initData picks up files made while the screen was
        // hidden.
        show(CutUtil.getWorks(this, kind));
    }

    private void open(File file) {
        String mime = "music".equals(kind) ? "audio/*" : "photo".equals(kind) ? "image/*" : "video/*";
        // The URI authority is the package name plus ".provider", which must match the app's
        // declared FileProvider.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".provider", file), mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toa.to_msg("没有可以打开该文件的应用", this);
        }
    }
}
