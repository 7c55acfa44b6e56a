/*
 * Manages files under the app's cache folder. It sums and deletes folder trees, formats byte
 * counts for display, compresses bitmaps to JPEG files under ROOT_PATH, and converts between
 * files, Base64 text and bitmaps. ROOT_PATH is computed once, when the class loads, through
 * UIUtils.getContext, so that context must be available before this class is first used. The
 * methods keep no state between calls. getFolderSize and deleteTheFile recurse through
 * subdirectories.
 */
package com.garnevel.garnevel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * 文件工具：缓存目录、大小统计、图片压缩、Base64转换、删除
 */
public class FileUtils {

    /**
     * SD卡根目录（以"/"结尾），早期版本的协议PDF（文件名以"Garnevel"开头）存放在此
     */
    public static final String SDCardPathRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    /**
     * 应用缓存根目录（以"/"结尾）：协议PDF、压缩后的图片等
     */
    public static final String ROOT_PATH = getRootPath();

    /** 压缩后图片的最大大小（KB） */
    private static final int MAX_IMAGE_KB = 200;

    /**
     * Prefers the app-specific external files directory, which is null when shared storage is
     * unavailable, and otherwise uses the internal files directory. It appends "cache/" but does
     * not create the folder; compressImage creates it on demand.
     */
    private static String getRootPath() {
        Context context = UIUtils.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator + "cache" + File.separator;
    }

    /**
     * 文件夹（或文件）大小，字节
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // A plain file contributes its own length. A directory adds up its children recursively.
        if (file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        // listFiles returns null for a path that doesn't exist or can't be read, so such a folder
        // counts as 0 bytes.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * SD卡根目录下以"Garnevel"开头的文件大小之和，字节
     */
    public static long getSdPDFSize(File dir) {
        // Scans only the direct children of dir, without recursion. Subfolders are skipped even if
        // their names match the prefix.
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().startsWith("Garnevel")) {
                    size += f.length();
                }
            }
        }
        return size;
    }

    /**
     * 格式化大小，如 1536 得 "1.50KB"
     */
    public static String getFormatSize(double size) {
        // Each step up divides by 1024, and the first unit with a value of at least 1 is used. For
        // example, 500 gives "500Byte", and 1536 gives 1.5 KB and so "1.50KB". Going through
        // Double.toString makes BigDecimal round the printed decimal rather than the exact binary
        // value.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // BigDecimal.valueOf also goes through Double.toString, so the terabyte path rounds the
        // same way as the branches above.
        return BigDecimal.valueOf(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 删除文件或整个文件夹
     */
    public static void deleteTheFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. The
        // result of each delete is not checked.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteTheFile(f);
                }
            }
        }
        file.delete();
    }

    /**
     * 按扩展名取MIME类型，如 apk 得 "application/vnd.android.package-archive"
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        // lastIndexOf picks the last extension, so "a.tar.gz" gives "gz". A trailing dot gives an
        // empty extension, which falls through to MimeTypeMap.
        int dot = name.lastIndexOf(".");
        if (dot < 0) {
            return "*/*";
        }
        String end = name.substring(dot + 1).toLowerCase();
        if ("apk".equals(end)) {
            return "application/vnd.android.package-archive";
        }
        if ("pdf".equals(end)) {
            return "application/pdf";
        }
        if ("jpg".equals(end) || "jpeg".equals(end)) {
            return "image/jpeg";
        }
        if ("png".equals(end)) {
            return "image/png";
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        return type == null ? "*/*" : type;
    }

    /**
     * 压缩图片（JPEG，逐步降低质量到不超过200KB）并保存到缓存目录下的fileName
     */
    public static File compressImage(Bitmap bitmap, String fileName) {
        // Compression starts at quality 100 and drops by 10 while the size in whole KB is above
        // MAX_IMAGE_KB, stopping at quality 10. For example, 600 KB at 100, then 350 KB at 90,
        // then 190 KB at 80 stops at 80. Integer division floors the size, so 200.9 KB already
        // passes. At quality 10 the loop ends whatever the size is.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.toByteArray().length / 1024 > MAX_IMAGE_KB && quality > 10) {
            // Without reset, the next compress would append to the previous bytes and the size
            // would only grow.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File dir = new File(ROOT_PATH);
        if (!dir.exists()) {
            // The mkdirs result is not checked. If it fails, the FileOutputStream below throws and
            // the catch prints the error.
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The File is returned even when writing failed, so it may be missing or only partly
        // written.
        return file;
    }

    /**
     * 文件转Base64字符串（不换行），读取失败返回null
     */
    public static String fileToBase64(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length at the time of reading.
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            // One read may return fewer bytes than asked, so the loop continues until the buffer
            // is full or the stream ends. If the stream ends early, the rest of the buffer stays
            // zero.
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            // NO_WRAP produces a single line, unlike the DEFAULT flags used in BASE64Encoder.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Base64字符串转图片，可带 "data:image/...;base64," 前缀
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        // Everything up to the first comma is dropped, so "data:image/png;base64,abc" becomes
        // "abc". Plain Base64 contains no comma and passes through unchanged.
        if (base64Data.contains(",")) {
            base64Data = base64Data.substring(base64Data.indexOf(",") + 1);
        }
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null when the bytes are not an image it can decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        try {
            // The image title is "img_" followed by the current milliseconds. Any exception, such
            // as a missing storage permission, is printed and otherwise ignored.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "img_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
