package com.jalbebex.android.greendao.helper;

import android.content.Context;
import android.util.Log;

import com.jalbebex.android.greendao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens a user's database. Unlike DaoMaster.DevOpenHelper, a schema upgrade keeps every stored
 * row: it only creates the tables the older version lacked.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + ", keeping the data");
        DaoMaster.createAllTables(db, true);
    }
}
