/*
 * Screen for setting or changing the gesture pattern. The first valid drawing is held, and a
 * second drawing must match it; the match is saved to the gesture table and passed to
 * WyFileUtil.setFilePwd. What follows the save depends on the type extra read in initView.
 * GestureVerifyActivity reuses this layout, these fields and showTip.
 */
package com.mj.videoclip.encrypt.activity;

import android.content.Intent;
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
    /**
     * Shown when a first drawing joins fewer than four points.
     */
    static final String TOO_SHORT = "至少连接4个点，请重新绘制";
    TextView tvTitle, tvTip;
    String type;
    /**
     * The first accepted drawing; null while waiting for it.
     */
    private String firstCode;

    @Override
    protected int initLayout() {
        return R.layout.activity_gesture_edit;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTip = findViewById(R.id.tv_gesture_tip);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((GestureLockView) findViewById(R.id.gesture_view)).setOnGestureListener(this::onGesture);
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initData() {
        tvTitle.setText("setting_upPwd".equals(type) ? "修改手势密码" : "设置手势密码");
    }

    void onGesture(String code) {
        // The length check applies only to the first drawing; a short second drawing simply fails
        // the equality test.
        if (firstCode == null && code.length() < 4) {
            showTip(TOO_SHORT);
        } else if (firstCode == null) {
            firstCode = code;
            tvTip.setText("请再次绘制手势密码");
        } else if (!firstCode.equals(code)) {
            // A mismatch restarts from the first drawing rather than asking only for the second
            // again.
            firstCode = null;
            showTip("两次绘制不一致，请重新绘制");
        } else {
            PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(this);
            // updateGesturePwd replaces any stored row, so only this pattern remains.
            helper.updateGesturePwd(helper.getWritableDatabase(), code);
            WyFileUtil.setFilePwd(this, code);
            // Only the home flow moves on to the encrypted home; the other types show a toast and
            // return to the caller.
            if ("home".equals(type)) {
                startActivity(new Intent(this, Activity_Encrypt_Home.class));
            } else {
                Toa.to_msg("setting_upPwd".equals(type) ? "手势密码修改成功" : "手势密码设置成功", this);
            }
            finish();
        }
    }

    void showTip(String msg) {
        tvTip.setText(msg);
        Toa.to_msg(msg, this);
    }
}
