/*
 * Keeps a device identifier in a file on shared external storage. readDeviceID returns the stored
 * value, or "" when there is none. getDeviceId always creates a new value and overwrites the file
 * through saveDeviceID, so a caller that wants to keep an existing id has to try readDeviceID
 * first. Every failure is printed and turned into an empty result, or nothing is written.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 设备id：读取、保存、生成。设备id保存在SD卡的文件中，卸载重装后仍可读到
 */
public class GetDeviceId {

    private static final String DIR_NAME = ".garnevel";
    private static final String FILE_NAME = "deviceid";

    private static File getDeviceIdFile() {
        // The path is the external storage root, then the ".garnevel" folder, then the "deviceid"
        // file.
        return new File(Environment.getExternalStorageDirectory(), DIR_NAME + File.separator + FILE_NAME);
    }

    /**
     * 读取保存的设备id，没有时返回空串
     */
    public static String readDeviceID(Context context) {
        File file = getDeviceIdFile();
        if (!file.exists()) {
            return "";
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            // Only the first line is used, with surrounding whitespace removed.
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read error, such as a missing storage permission, gives the same "" as a missing
            // file.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存设备id到文件
     */
    public static void saveDeviceID(String deviceId, Context context) {
        File file = getDeviceIdFile();
        FileWriter writer = null;
        try {
            // The parent folder is created on first save. If mkdirs fails, the FileWriter below
            // throws and the catch handles it.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // false opens the file for overwriting, so only the latest id is kept instead of ids
            // being appended.
            writer = new FileWriter(file, false);
            writer.write(deviceId);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 生成设备id（ANDROID_ID加随机UUID的MD5），并保存
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The random UUID makes each call produce a different id, even on the same device. A null
        // ANDROID_ID is replaced by "" before hashing. The MD5 result is 32 lowercase hex
        // characters.
        String deviceId = md5((androidId == null ? "" : androidId) + UUID.randomUUID().toString());
        saveDeviceID(deviceId, context);
        return deviceId;
    }

    private static String md5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so -1 prints as "ff" and every
                // byte gives exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback strips the dashes from a random UUID, which also leaves 32 hex
            // characters, the same length as the MD5 output.
            return UUID.randomUUID().toString().replace("-", "");
        }
    }
}
