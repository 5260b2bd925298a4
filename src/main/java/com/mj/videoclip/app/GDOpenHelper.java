package com.mj.videoclip.app;

import android.content.Context;

import com.mj.videoclip.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库帮助类：升级时只补建缺少的表，已有的收藏不会被删除。
 */
public class GDOpenHelper extends DaoMaster.OpenHelper {

    public GDOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
