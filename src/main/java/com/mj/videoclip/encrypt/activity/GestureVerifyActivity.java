package com.mj.videoclip.encrypt.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.encrypt.view.GestureLockView;
import com.mj.videoclip.utils.Toa;
import com.mj.videoclip.utils.WyFileUtil;
import com.yl.vlibrary.base.VBaseActivity;

/**
 * 验证手势密码：正确进入加密首页；type 为 "setting_upPwd" 时去设置新密码
 */
public class GestureVerifyActivity extends VBaseActivity {
    private TextView tvTitle, tvTip;
    private GestureLockView gestureView;
    private String type;

    @Override
    protected int intiLayout() {
        return R.layout.activity_gesture_verify;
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
        tvTitle.setText("验证手势密码");
    }

    private void onGesture(String code) {
        if (code.length() < 4) {
            showTip("至少连接4个点，请重新绘制");
            return;
        }
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(this);
        String pwd = helper.queryGesturePwd(helper.getReadableDatabase());
        if (TextUtils.isEmpty(pwd)) {
            pwd = WyFileUtil.getFilePwd(this);
        }
        if (!code.equals(pwd)) {
            showTip("手势密码错误，请重新绘制");
            return;
        }
        Intent intent;
        if ("setting_upPwd".equals(type)) {
            intent = new Intent(this, GestureEditActivity.class);
            intent.putExtra("type", "setting_upPwd");
        } else {
            intent = new Intent(this, Activity_Encrypt_Home.class);
        }
        startActivity(intent);
        finish();
    }

    private void showTip(String msg) {
        tvTip.setText(msg);
        Toa.to_msg(msg, this);
    }
}
