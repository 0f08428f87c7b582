/*
 * Stores JSON objects in the app's private files, encrypted with CryptoUtil and named from the key
 * and the package name. Reads, saves and deletes all hold the shared LOCK, so within one process
 * they do not interleave on a file. I/O and JSON failures are logged through AnalyticsLogger2
 * rather than thrown: a read returns null and a save returns quietly.
 */
package unnamed;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存信息读写工具
 */
public abstract class StorageUtil {
    /**
     * Monitor shared by every read, save and delete; the read may call deleteInfoFile while
     * holding it, which works because Java monitors are reentrant.
     */
    public static Object LOCK = new Object();


    /**
     * 获取存储到本地文件的缓存信息
     */
    public static JSONObject readInfoFromFile(Context context, String key) {
        synchronized (LOCK) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = context.openFileInput(buildFileName(context, key));
                // Copies the file in 2KB chunks into the buffer, appending only the count read
                // each time, so a 3000-byte file is added as 2048 then 952 bytes.
                ReadBuffer byteArrayBuffer = new ReadBuffer(2 * 1024); // 2KB
                byte[] buffer = new byte[2 * 1024];
                int read = 0;
                while ((read = fileInputStream.read(buffer)) != -1) {
                    byteArrayBuffer.append(buffer, read);
                }
                // An empty file counts as no cache and returns null.
                if (byteArrayBuffer.length() == 0) {
                    return null;
                } else {
                    String content = new String(byteArrayBuffer.toByteArray(), "UTF-8");
                    String config = CryptoUtil.decrypt(content, context);
                    return new JSONObject(config);
                }
            } catch (FileNotFoundException e) {
                AnalyticsLogger2.warn("StorageUtil", "getInfoFromFile(): is not found file");
            } catch (IOException e) {
                AnalyticsLogger2.warn("StorageUtil", "getInfoFromFile(): IOException");
            } catch (JSONException e) {
                AnalyticsLogger2.warn("StorageUtil", "getInfoFromFile(): JSONException");
                // Content that fails to parse as JSON after decryption is deleted, so the next
                // read finds no file instead of failing again.
                deleteInfoFile(context, key);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        AnalyticsLogger2.warn("StorageUtil", "IOException happened when getInfoFromFile's FileOutputStream close");
                    }
                }
            }
        }

        return null;
    }

    /**
     * 保存缓存信息到本地文件
     */
    public static void saveInfoToFile2(Context context, JSONObject info, String key) {
        // The name is computed outside the lock since it depends only on the arguments.
        final String fileName = buildFileName(context, key);

        synchronized (LOCK) {
            FileOutputStream outputStream = null;
            try {
                // MODE_PRIVATE replaces any existing file with the new content; the return inside
                // try still runs finally, so the stream is closed on success too.
                outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                String configString = CryptoUtil.encrypt(info.toString(), context);
                outputStream.write(configString.getBytes("UTF-8"));
                outputStream.flush();
                return;
            } catch (FileNotFoundException e) {
                AnalyticsLogger2.warn("StorageUtil", "saveInfoToFile(): is not found file");
            } catch (IOException e) {
                AnalyticsLogger2.warn("StorageUtil", "saveInfoToFile(): IOException");
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        AnalyticsLogger2.warn("StorageUtil", "IOException happened when saveInfoToFile's FileOutputStream close");
                    }
                }
            }
        }
    }

    /**
     * 删除缓存文件
     */
    public static void deleteInfoFile(Context context, String key) {
        synchronized (LOCK) {
            final String fileName = buildFileName(context, key);
            context.deleteFile(fileName);
        }
    }

    public static String buildFileName(Context context, String key) {
        // For key config in package com.example.demo the name is
        // hianalytics_config_com.example.demo.
        String fileName = "hianalytics_" + key + "_" + context.getPackageName();
        return fileName;
    }

}
