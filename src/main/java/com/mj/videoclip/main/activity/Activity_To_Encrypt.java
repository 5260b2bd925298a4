/*
 * Gate screen for the gesture-password feature: it asks for storage permission and, once the base
 * class reports the result, sends the user on to verify, create or change a gesture, then closes
 * itself. The "type" intent extra chooses the flow. "setting_upPwd" runs updatePwd; any other
 * value runs lookEncrypt. Both flows open PublicSQLiteOpenHelper, check for a saved gesture, fall
 * back to a password from WyFileUtil.getFilePwd, and close the helper afterward.
 */
package com.mj.videoclip.main.activity;

import android.Manifest;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mj.videoclip.R;
import com.mj.videoclip.encrypt.activity.GestureEditActivity;
import com.mj.videoclip.encrypt.activity.GestureVerifyActivity;
import com.mj.videoclip.encrypt.util.PublicSQLiteOpenHelper;
import com.mj.videoclip.utils.WyFileUtil;
import com.yl.vlibrary.base.VBaseActivity;

public class Activity_To_Encrypt extends VBaseActivity {
    private TextView tvTitle;

    @Override
    protected int initLayout() {
        return R.layout.activity_to_encrypt;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("密码验证");
        // The back button is the only view given a listener, and it just closes the screen.
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        /**
         * 权限说明
         */
        String explanation;
        // The "type" extra must be present, because equals is called on it directly.
        if (getIntent().getStringExtra("type").equals("setting_upPwd")) {
            explanation = "修改密码功能，需要优先读取本地已设置密码，该功能需要读取本地文件，请同意权限申请";
        } else {
            explanation = "为了您的数据安全，文件加密功能需要读取您的本地存储权限，用于存储密码，和读取本地文件，请同意授权。";
        }
        // The same request code is used for both explanations; only the text shown to the user
        // changes.
        requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001, true, false, explanation);
    }

    @Override
    protected void onPermissionsResult(int requestCode) {
        super.onPermissionsResult(requestCode);
        toEncrypt();


    }

    /*
     * 验证手势密码
     * */
    private void toEncrypt() {
        if (getIntent().getStringExtra("type").equals("setting_upPwd")) {
             updatePwd();
        } else {
            lookEncrypt();
        }
        // Finishes right after the next screen starts, so pressing back from there skips this
        // gate.
        finish();
    }

    /**
     * Picks a target in three steps: a saved gesture goes straight to verification; if there is
     * none but a file password exists, that password is stored as a gesture first and verification
     * follows; otherwise the user is sent to create one with type "home".
     */
    private void lookEncrypt() {
        /*
         * 1.查询本地数据库是否设置密码，如果设置进行验证
         * 2.未验证则进行提醒，并设置密码
         * */
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        //查询是否设置密码
        if (helper.queryGestureTableCount(db)) {
            startActivity(new Intent(this, GestureVerifyActivity.class));
        } else {
            //判断本地是否已经加密文件
            if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(this))) {
                //不需要设置密码直接进入
                //记录手势
                helper.insertGestureInfo(db, WyFileUtil.getFilePwd(this), "8");
                startActivity(new Intent(this, GestureVerifyActivity.class));
            } else {
                //设置手势密码
                Intent intent = new Intent(this, GestureEditActivity.class);
                intent.putExtra("type", "home");
                startActivity(intent);
            }

        }
        // Closed only after the startActivity call, so the database stays open for the insert
        // above.
        helper.close();
    }

    /**
     * Follows the same three-way check as lookEncrypt, but every target gets type "setting_upPwd"
     * so it knows this is a password change.
     */
    private void updatePwd() {
        PublicSQLiteOpenHelper helper = new PublicSQLiteOpenHelper(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        //查询是否设置密码
        if (helper.queryGestureTableCount(db)) {
            Intent intent = new Intent(this, GestureVerifyActivity.class);
            intent.putExtra("type","setting_upPwd");
            startActivity(intent);
        } else {
            //判断本地是否已经加密文件
            if (!TextUtils.isEmpty(WyFileUtil.getFilePwd(this))) {
                //不需要设置密码直接进入
                //记录手势
                helper.insertGestureInfo(db, WyFileUtil.getFilePwd(this), "8");
                Intent intent = new Intent(this, GestureVerifyActivity.class);
                intent.putExtra("type","setting_upPwd");
                startActivity(intent);
            } else {
                //设置手势密码
                Intent intent = new Intent(this, GestureEditActivity.class);
                intent.putExtra("type","setting_upPwd");
                startActivity(intent);
            }
        }
        helper.close();
    }


}
