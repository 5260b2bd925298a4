package com.yl.videocut.works.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.utils.Toa;
import com.yl.videocut.R;
import com.yl.videocut.main.adapter.CutFileAdapter;
import com.yl.videocut.utils.CutUtil;
import com.yl.vlibrary.base.VBaseActivity;

import java.io.File;

/**
 * 作品库页面共用：列出作品库里 kind() 类的文件（新的在前），点击用系统应用打开
 */
public abstract class Cut_Works_Base extends VBaseActivity {
    ImageView ivBack;
    TextView tvTitle, tvTip, tvEmpty;
    RecyclerView recyclerView;
    private CutFileAdapter mAdapter;

    /** "video" / "music" / "photo" */
    protected abstract String kind();

    protected abstract String title();

    @Override
    protected int intiLayout() {
        return R.layout.cut_activity_list;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTip = findViewById(R.id.tv_cut_tip);
        tvEmpty = findViewById(R.id.tv_cut_empty);
        recyclerView = findViewById(R.id.recycler_view);
        ivBack.setOnClickListener(v -> finish());
        mAdapter = new CutFileAdapter(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> open(mAdapter.getItem(position)));
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
    }

    @Override
    protected void initData() {
        tvTitle.setText(title());
        tvTip.setText("保存在：" + CutUtil.getWorksDir(this).getAbsolutePath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.setNewData(CutUtil.getWorks(this, kind()));
        tvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void open(File file) {
        String mime = "music".equals(kind()) ? "audio/*" : "photo".equals(kind()) ? "image/*" : "video/*";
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
