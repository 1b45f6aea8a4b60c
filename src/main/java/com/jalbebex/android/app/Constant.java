/*
 * Works out once, when the class loads, the folder the app writes into and a pic folder beneath
 * it, and creates that folder so later writers need not.
 */
package com.jalbebex.android.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files: the app's own external files folder (no storage permission
 * needed), or its internal one when no external storage is mounted. The root and the picture
 * folder are made when this class loads.
 */
public class Constant {

    /**
     * Static fields and blocks run top to bottom, so this is set before PIC_PATH and the mkdirs
     * call read it.
     */
    public static final String APP_ROOT_PATH = rootPath();
    public static final String PIC_PATH = APP_ROOT_PATH + "/pic";

    static {
        new File(PIC_PATH).mkdirs();
    }

    private static String rootPath() {
        AppApplication app = AppApplication.getInstance();
        if (app != null) {
            Context context = app.getApplicationContext();
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            return dir.getPath();
        }
        // Fallback used only when AppApplication.getInstance() is still null at class load.
        return Environment.getExternalStorageDirectory().getPath() + "/jalbebex";
    }
}
