package com.mj.videoclip.encrypt.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.encrypt.view.GestureLockView;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.utils.WyFileUtil;
import com.yl.vlibrary.base.VBaseActivity;

/**
 * 设置手势密码：绘制两次一致后保存（数据库 + 密码文件）
 * type: "home" 进入加密首页；"setting_upPwd" 修改密码；"video_encryption" 返回加密视频的页面
 */
public class GestureEditActivity extends VBaseActivity {
    private TextView tvTitle, tvTip;
    private GestureLockView gestureView;
    private String type;
    /** 第一次绘制的图案 */
    private String firstCode;

    @Override
    protected int intiLayout() {
        return R.layout.activity_gesture_edit;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTip = findViewById(R.id.tv_gesture_tip);
        gestureView = findViewById(R.id.gesture_view);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        gestureView.setOnGestureListener(this::onGesture);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        tvTitle.setText("setting_upPwd".equals(type) ? "修改手势密码" : "设置手势密码");
    }

    private void onGesture(String code) {
        if (firstCode == null) {
            if (code.length() < 4) {
                showTip("至少连接4个点，请重新绘制");
                return;
            }
            firstCode = code;
            tvTip.setText("请再次绘制手势密码");
            return;
        }
        if (!firstCode.equals(code)) {
            firstCode = null;
            showTip("两次绘制不一致，请重新绘制");
            return;
        }
        savePwd(code);
        if ("home".equals(type)) {
            startActivity(new Intent(this, Activity_Encrypt_Home.class));
        } else if ("setting_upPwd".equals(type)) {
            Toa.to_msg("手势密码修改成功", this);
        } else {
            Toa.to_msg("手势密码设置成功", this);
        }
        finish();
    }

    private void savePwd(String code) {
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (helper.queryGestureTableCount(db)) {
            helper.updateGesturePwd(db, code);
        } else {
            helper.insertGestureInfo(db, code, "8");
        }
        WyFileUtil.setFilePwd(this, code);
    }

    private void showTip(String msg) {
        tvTip.setText(msg);
        Toa.to_msg(msg, this);
    }
}
