/*
 * Sets up app-wide state when the host component application starts. It keeps the Application and
 * this object in static fields, opens "test.db" into a shared DaoSession, loads saved music
 * choices into Constant and clears a daily counter. It then configures the video player and turns
 * off FFmpeg debug output. The static getters return null until onCreate has run.
 */
package com.mj.videoclip.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.mj.videoclip.db.DaoMaster;
import com.mj.videoclip.db.DaoSession;
import com.mj.videoclip.utils.SpManager;
import com.yl.vlibrary.app.IComponentApplication;
import com.yl.vlibrary.app.LConstant;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class MyApplication implements IComponentApplication{
    /**
     * Null before onCreate, or if opening the database threw in initDb.
     */
    private static DaoSession mSession;
    private static Context mContext;
    private static Application instances;
    private static MyApplication app;

    @Override
    public void onCreate(Application application) {
        // Assigned first because initDb and userInfo both read instances.
        instances =application;
        mContext =instances;
        app =this;

        initDb();//数据库
        userInfo();//基本信息
        VideoViewConfig config = VideoViewConfig.newBuilder()
                .setLogEnabled(false)//可打开日志
                .setEnableOrientation(true)//可自动旋转屏幕
                .setEnableAudioFocus(true)//音频焦点
                .build();
        VideoViewManager.setConfig(config);
        RxFFmpegInvoke.getInstance().setDebug(false);
    }


    private void initDb() {
        // Failures are only printed, so callers of getDaoSession must allow for a null session.
        try {
            SQLiteDatabase db = new GDOpenHelper(instances, "test.db").getWritableDatabase();
            DaoMaster mDaoMaster = new DaoMaster(db);
            mSession = mDaoMaster.newSession();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public DaoSession getDaoSession() {
        return mSession;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Replaces the one static session for every caller, not just this instance.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.mSession = daoSession;
    }

    public static Application getInstances(){
        return instances;
    }

    public static MyApplication getInstance(){
        return app;
    }

    private void userInfo() {
        SharedPreferences sp = SpManager.startRead(instances, LConstant.SP_NAME);
        // -1 and "" are the defaults when nothing was saved.
        Constant.MUSIC_POSITION = sp.getInt("MUSIC_POSITION", -1);
        Constant.MUSIC_NAME = sp.getString("MUSIC_NAME", "");
        Constant.MUSIC_POSITION_FAVORITE = sp.getInt("MUSIC_POSITION_FAVORITE", -1);
        Constant.MUSIC_NAME_FAVORITE = sp.getString("MUSIC_NAME_FAVORITE", "");

        // Writes to the "yl" preferences file, not the one read above, and resets the stored
        // timestamp and count on every start.
        SharedPreferences.Editor editor = SpManager.startWrite(instances, "yl");
        editor.putString("last_date_timeStamp", "");
        editor.putInt("this_date_count", 0);
        editor.commit();
    }
}
