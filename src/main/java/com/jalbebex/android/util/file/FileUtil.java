/*
 * Static helpers that create a folder path, delete a folder tree or a single file, and read a
 * whole file into memory. Each reports failure through its return value, false or null, and none
 * throws to the caller.
 */
package com.jalbebex.android.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * Makes the folder (and its parents) unless it is there; true when it exists afterwards.
     */
    public static boolean createOrExistsDir(String dirPath) {
        File dir = new File(dirPath);
        // An existing path counts only if it is a folder; a file of that name gives false and is
        // left in place.
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * Deletes the folder with everything in it; true when it is gone.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        // listFiles gives null when dir is not a folder or cannot be listed, and then only dir
        // itself is deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // The results of deleting the children are ignored, but anything left behind
                    // makes the final dir.delete() fail, so false still shows it.
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean deleteFile(String filePath) {
        return filePath != null && deleteFile(new File(filePath));
    }

    /**
     * Deletes the file; true when it is gone (or was never there).
     */
    public static boolean deleteFile(File file) {
        // A folder at this path is neither deleted nor reported as gone: the result is false.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readFile2Bytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length up front, and the loop keeps reading because one
            // read may return fewer bytes than asked. If the file shrinks while being read, the
            // trailing bytes stay zero.
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            while (offset < bytes.length) {
                int read = in.read(bytes, offset, bytes.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
