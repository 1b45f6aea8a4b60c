/*
 * Static helpers that read bundled app content: text and bitmaps from the assets folder, and raw
 * resources as text. Each method reads its source fully into memory. Errors caught during the read
 * are printed and turn into an empty string or a null bitmap rather than an exception.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LocalFileUtils {

        /**
         * 从assets目录中读取txt 进而String
         */
        public static final String getStringFormAsset(Context context, String resPath) {
            // Assigned only after the whole file is read, so a failure partway through returns
            // empty text rather than partial text.
            String result = "";

            BufferedReader reader = null;
            try {
                    // 将assets文件夹中的数据文件改为字符串输出
                    reader = new BufferedReader(new InputStreamReader(
                                    context.getAssets().open(resPath), "utf-8"));

                    StringBuilder stringBuilder = new StringBuilder();
                    String line = null;
                    // readLine drops line terminators and a '\n' is appended after every line, so
                    // "a\r\nb" yields "a\nb\n": endings become \n and non-empty text always ends
                    // with one.
                    while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line);
                            stringBuilder.append('\n');
                    }
                    result = stringBuilder.toString();
            } catch (IOException e) {
                    e.printStackTrace();
            }finally {
                if (reader != null){
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }

        /**
         * 从assets目录中读取图片获取bitmap
         */
        public static Bitmap getImageFromAssetsFile(Context context, String resPath) {
            Bitmap result = null;
            AssetManager am = context.getAssets();
            InputStream is = null;
            try {
                is = am.open(resPath);
                // decodeStream returns null for data it cannot decode, so a null result means
                // either a missing file or unreadable image data.
                result = BitmapFactory.decodeStream(is);
            } catch (IOException e1) {
                e1.printStackTrace();
            }finally {
                if (is != null){
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }


        /**
         * 从raw目录中读取文件 任意格式 进而String
         */
        public static final String getStringFormRaw(Context context, int resRawId) {
            // Opened before the try, so an unknown id throws Resources.NotFoundException to the
            // caller instead of yielding empty text.
            InputStream is = context.getResources()
                .openRawResource(resRawId);
            ByteArrayOutputStream bos = null;
            int i;
            String result = "";
            try {
                    bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    // i is the count actually read and read returns -1 only at end of stream, so a
                    // final short chunk of 300 bytes writes just those 300.
                    while ((i = is.read(buffer)) != -1) {
                            bos.write(buffer, 0, i);
                    }
                    // Closing a ByteArrayOutputStream has no effect on its buffer, so toString
                    // still works afterwards.
                    bos.close();
                    // Decodes with the platform default charset, unlike the UTF-8 asset reader
                    // above.
                    result = bos.toString();
            } catch (Exception e) {
                    e.printStackTrace();
            }finally {
                if (bos != null){
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

}
