/*
 * Checks a drawn pattern against the newest stored one. A match opens the encrypted home, or the
 * edit screen when the type extra asks for a password change.
 */
package com.mj.videoclip.encrypt.activity;

import android.content.Intent;

import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;

/**
 * 验证手势密码（与设置页同一界面）：正确进入加密首页；type 为 "setting_upPwd" 时去设置新密码
 */
public class GestureVerifyActivity extends GestureEditActivity {

    @Override
    protected void initData() {
        tvTitle.setText("验证手势密码");
        tvTip.setText("请绘制手势密码");
    }

    @Override
    void onGesture(String code) {
        if (code.length() < 4) {
            showTip(TOO_SHORT);
            return;
        }
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(this);
        // This is an empty string when nothing is stored, and any drawing that gets this far has
        // at least four characters, so nothing matches then.
        String pwd = helper.queryGesturePwd(helper.getReadableDatabase());
        if (!code.equals(pwd)) {
            showTip("手势密码错误，请重新绘制");
        } else if ("setting_upPwd".equals(type)) {
            // Passes type on, so the edit screen shows its change title and success message.
            startActivity(new Intent(this, GestureEditActivity.class).putExtra("type", type));
            finish();
        } else {
            startActivity(new Intent(this, Activity_Encrypt_Home.class));
            finish();
        }
    }
}
