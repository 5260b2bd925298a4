/*
 * A greenDAO open helper that builds every favorite table when the database is first created,
 * using DaoMaster's schema version; no upgrade step is defined here.
 */
package com.mj.videoclip.app;

import android.content.Context;

import com.mj.videoclip.db.DaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class GDOpenHelper extends DatabaseOpenHelper {

    public GDOpenHelper(Context context, String name) {
        super(context, name, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        // Passing false omits IF NOT EXISTS, since onCreate runs only on a database that has no
        // tables yet.
        DaoMaster.createAllTables(db, false);
    }
}
