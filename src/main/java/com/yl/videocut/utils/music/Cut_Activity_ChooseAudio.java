package com.yl.videocut.utils.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mj.videoclip.utils.RecyclerViewHelper;
import com.mj.videoclip.utils.Toa;
import com.yl.videocut.R;
import com.yl.videocut.main.adapter.CutFileAdapter;
import com.yl.videocut.utils.CutUtil;
import com.yl.vlibrary.base.VBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频拼接（"add_audio"）：从本机音频里按顺序选 2 到 "num" 个，首尾相接成一个音频存到作品库
 */
public class Cut_Activity_ChooseAudio extends VBaseActivity {
    ImageView ivBack;
    TextView tvTitle, tvRight, tvTip, tvEmpty, tvState;
    RecyclerView recyclerView;
    private CutFileAdapter mAdapter;
    private int num;
    private boolean running;

    @Override
    protected int intiLayout() {
        return R.layout.cut_activity_list;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvTip = findViewById(R.id.tv_cut_tip);
        tvEmpty = findViewById(R.id.tv_cut_empty);
        tvState = findViewById(R.id.tv_cut_state);
        recyclerView = findViewById(R.id.recycler_view);
        ivBack.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> join());
        mAdapter = new CutFileAdapter(true);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!mAdapter.pick(position, num)) {
                Toa.to_msg("最多只能选择" + num + "个音频", this);
            }
        });
        RecyclerViewHelper.initRecyclerViewV(this, recyclerView, mAdapter);
    }

    @Override
    protected void initData() {
        num = getIntent().getIntExtra("num", 9);
        tvTitle.setText("音频拼接");
        tvRight.setText("拼接");
        tvTip.setText("按顺序选择 2 到 " + num + " 个音频");
        mAdapter.setNewData(CutUtil.queryMedia(this, "music"));
        tvEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void join() {
        if (running) {
            Toa.to_msg("正在处理，请稍候", this);
            return;
        }
        List<File> picked = mAdapter.getPicked();
        if (picked.size() < 2) {
            Toa.to_msg("请至少选择2个音频", this);
            return;
        }
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        StringBuilder f = new StringBuilder();
        StringBuilder cat = new StringBuilder();
        for (int i = 0; i < picked.size(); i++) {
            cmd.add("-i");
            cmd.add(picked.get(i).getPath());
            f.append("[").append(i).append(":a]aformat=sample_rates=44100:channel_layouts=stereo[a").append(i).append("];");
            cat.append("[a").append(i).append("]");
        }
        f.append(cat).append("concat=n=").append(picked.size()).append(":v=0:a=1[a]");
        File out = CutUtil.newWork(this, "add_audio", "m4a");
        cmd.add("-filter_complex");
        cmd.add(f.toString());
        cmd.add("-map");
        cmd.add("[a]");
        cmd.add("-c:a");
        cmd.add("aac");
        cmd.add(out.getPath());
        List<String[]> cmds = new ArrayList<>();
        cmds.add(cmd.toArray(new String[0]));
        running = true;
        CutUtil.run(this, tvState, out, cmds, () -> running = false);
    }
}
