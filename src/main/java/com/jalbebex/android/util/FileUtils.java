/*
 * Empties a folder tree depth-first with java.io.File.
 */
package com.jalbebex.android.util;

import java.io.File;

public class FileUtils {

    /**
     * Deletes everything inside the folder (sub-folders too) and keeps the folder itself.
     */
    public static void delAllFile(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // A missing path or a plain file gives null from listFiles, and then nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // The sub-folder is emptied first because File.delete fails on a non-empty folder.
                // A failed delete is ignored.
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }
}
