/*
 * Base for file-list screens. initList finds the title, right button, tip and state views, makes
 * the back button finish the screen and attaches a CutFileAdapter. show loads the files and
 * toggles the empty label. initList must run before show or any use of the views, because it sets
 * them and mAdapter.
 */
package com.yl.videocut.utils;

import android.view.View;
import android.widget.TextView;

import com.mj.videoclip.utils.RecyclerViewHelper;
import com.yl.videocut.R;
import com.yl.videocut.main.adapter.CutFileAdapter;
import com.yl.vlibrary.base.VBaseActivity;

import java.io.File;
import java.util.List;

/** 文件列表页面（剪辑工具、作品库）共用 */
public abstract class Cut_List_Base extends VBaseActivity {
    protected TextView tvTitle, tvRight, tvTip, tvState;
    protected CutFileAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.cut_activity_list;
    }

    protected void initList(boolean pickable) {
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvTip = findViewById(R.id.tv_cut_tip);
        tvState = findViewById(R.id.tv_cut_state);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mAdapter = new CutFileAdapter(pickable);
        RecyclerViewHelper.initRecyclerViewV(this, findViewById(R.id.recycler_view), mAdapter);
    }

    protected void show(List<File> files) {
        // setNewData also clears the adapter's picks.
        mAdapter.setNewData(files);
        findViewById(R.id.tv_cut_empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
