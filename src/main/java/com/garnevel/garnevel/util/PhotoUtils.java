/*
 * Lets the user pick an avatar from the gallery or camera, crops it to 2:3 through the system crop
 * activity and hands the decoded Bitmap to OnSelectBackListener. showSelectAvatarDialog asks for
 * the needed permission before initClick starts the pick or capture intent. The host Activity must
 * forward its onActivityResult here, where the codes chain: a pick or capture result starts
 * cropWithOwnApp, and the crop result is decoded by uploadImage. outUri and tempUri are set in
 * initClick and read back in onActivityResult, so the same instance must live across these round
 * trips.
 */
package com.garnevel.garnevel.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.garnevel.garnevel.ui.widget.SettingAvatarDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.UUID;

/**
 * 选择相册图片或拍照，并裁剪后回调
 */
public final class PhotoUtils {

    // 请求相册

    public static final int IMAGE_REQUEST_CODE = 0x8000;//32768
    // 请求相机
    public static final int CAMERA_REQUEST_CODE = 0x8002;//32770
    // 裁剪
    public static final int RESIZE_REQUEST_CODE = 0x8001;//32769

    /**
     * Where the camera writes its photo: a FileProvider content Uri from API 23 on, a file Uri
     * under SDCardUtil's temp path before that; it is also the crop input for camera shots.
     */
    private Uri tempUri;

    private SettingAvatarDialog mDialog;

    //选择照片/拍照返回类型
    public static final int IMAGE_TYPE = 0;
    public static final int CAMERA_TYPE = 1;

    private Activity activity;
    /**
     * File Uri the crop writes to; read back when RESIZE_REQUEST_CODE returns.
     */
    private Uri outUri;

    private OnSelectBackListener listener;

    public interface OnSelectBackListener {
        void onBack(Bitmap bitmap);
    }

    public PhotoUtils(Activity activity, OnSelectBackListener listener) {
        this.activity = activity;
        this.listener=listener;
    }

    public void showSelectAvatarDialog() {
        // The dialog is built once and reused; its two listeners are set again on every call.
        if (mDialog == null) {
            mDialog = new SettingAvatarDialog(activity);
        }
        mDialog.setOnSelectAlbumListener(() -> {
            // Gallery access asks for storage write permission; a denial opens the app's
            // permission settings through UIUtils instead of picking.
            RxPermissions.getInstance(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            initClick(IMAGE_TYPE);
                        } else {
                            UIUtils.openPermissionSetting(activity);

                       }
                    });
        }).setOnTakePhotoListener(() -> {
            // The camera path first checks storage through SDCardUtil, then asks for the camera
            // permission.
            if (SDCardUtil.isSDCARDMounted(activity)) {
                RxPermissions.getInstance(activity)
                        .request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                initClick(CAMERA_TYPE);
                            } else {
                                UIUtils.openPermissionSetting(activity);

                            }
                        });
            } else {
                UIUtils.showToast("未找到内存储卡");
            }
        });

        mDialog.show();
        VdsAgent.showDialog((Dialog) mDialog);
    }

    private void initClick(int type) {
        // A fresh crop target is chosen on every click; on API 30 and up getTempFile names the
        // same file each time, so every crop overwrites it.
        outUri = Uri.fromFile(getTempFile(activity));
        switch (type) {
            case IMAGE_TYPE:
                Intent pickIntentWithGallery = getPickIntentWithGallery();
                activity.startActivityForResult(pickIntentWithGallery, IMAGE_REQUEST_CODE);
                break;
            case CAMERA_TYPE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//当sdk版本大于等于6.0时支持使用FileProvider获取临时文件Uri，低于6.0还使用之前的接口
                    tempUri = PhotoUtils.getTempUri(activity.getApplicationContext());
                } else {
                    String fileName = UUID.randomUUID().toString() + ".jpg";
                    File tempFile = new File(SDCardUtil.getTempPath(activity), fileName);
                    tempUri = Uri.fromFile(tempFile);
                }
                Intent captureIntentWithCamera = getCaptureIntent(tempUri);

                activity.startActivityForResult(captureIntentWithCamera, CAMERA_REQUEST_CODE);
                break;
        }
    }

    public static Uri getTempUri(Context context) {
        return getUriForFile(context, getTempFile(context));
    }

    public static Uri getUriForFile(Context context, File file) {
        // FileProvider.getUriForFile throws IllegalArgumentException unless the file lies under a
        // path configured for this provider authority.
        Uri fileUri = FileProvider.getUriForFile(context, getFileProviderName(), file);
        return fileUri;
    }

    public static Intent getCaptureIntent(Uri out) {
        // 调用android自带的照相机
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);    // 7.0以上，通过FileProvider创建一个content类型的Uri
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        return intent;
    }

    public static Intent getPickIntentWithGallery() {
        Intent intent = new Intent();

        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    public static File getTempFile(Context context) {
        File imageFile = null;
        // Android 11 及以上使用公共图片目录
        if (android.os.Build.VERSION.SDK_INT >= 30)
        {
            // API 30 and up use the fixed name crop_image.jpg in the shared Pictures directory;
            // older versions get a random name in the app's own external Pictures directory,
            // created if missing.
            imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crop_image.jpg");
        } else {
            File outDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            imageFile = new File(outDir, UUID.randomUUID().toString() + ".jpg");
        }
        return imageFile;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the listener is not called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    if (data != null) {
                        Uri uri = data.getData();
                        cropWithOwnApp(uri, outUri);
                    }
                    break;
                case RESIZE_REQUEST_CODE:
                    // outUri has the file scheme, so this resolves to its plain path; a null path
                    // reaches uploadImage as null.
                    String path = getFilePathWithUri(outUri);
                    uploadImage(path);
                    break;
                case CAMERA_REQUEST_CODE:
                    if (SDCardUtil.isSDCARDMounted(activity)) {
                        // outUri is a file Uri, so parseOwnUri returns its path and parseuri
                        // points at the same file: the shot in tempUri is cropped into the file
                        // outUri names.
                        String parsePath = parseOwnUri(outUri);
                        Uri parseuri = Uri.fromFile(new File(parsePath));
                        cropWithOwnApp(tempUri, parseuri);
                    } else {
                        UIUtils.showToast("未找到存储卡，无法存储照片！");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void cropWithOwnApp(Uri uri, Uri outUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setData(uri);
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");

        // Aspect 2:3 matches the 1000 by 1500 output size, so the crop box and the output keep the
        // same shape.
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1000);
        intent.putExtra("outputY", 1500);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        // Only devices whose manufacturer name contains "lenovo" ask for the bitmap in the result
        // Intent; the cropped file is still read from outUri in every case.
        intent.putExtra("return-data", isReturnData());
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        activity.startActivityForResult(intent, RESIZE_REQUEST_CODE);
    }

    public String getFilePathWithUri(Uri uri) {
        File file = getFileWithUri(uri);
        String path = file == null ? null : file.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path;
    }

    public File getFileWithUri(Uri uri) {
        String path = null;
        String scheme = uri.getScheme();
        // Content Uris are looked up through the MediaStore DATA column; if the cursor lacks it
        // and the authority is this app's FileProvider, the path is derived by parseOwnUri. File
        // Uris use their path directly, and other schemes give null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
            cursor.moveToFirst();
            int colum_index = cursor.getColumnIndex(proj[0]);
            if (colum_index >= 0) {
                path = cursor.getString(colum_index);
            } else if (TextUtils.equals(uri.getAuthority(), getFileProviderName())) {
                path = parseOwnUri(uri);
            }
            cursor.close();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        }
        // An empty or null path gives null, which getFilePathWithUri passes on as a null path.
        return !TextUtils.isEmpty(path) ? new File(path) : null;
    }

    public static boolean isReturnData() {
        if (!TextUtils.isEmpty(Build.MANUFACTURER)
                && Build.MANUFACTURER.toLowerCase().contains("lenovo")) {
            return true;
        }
        return false;
    }

    public static String getFileProviderName() {
        return "com.garnevel.garnevel.fileprovider";
    }

    public String parseOwnUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path;
        if (TextUtils.equals(uri.getAuthority(), getFileProviderName())) {
            // Own-provider paths drop every "camera_photos/" segment, so "/camera_photos/a/b.jpg"
            // becomes "/a/b.jpg".
            path = new File(uri.getPath().replace("camera_photos/", "")).getAbsolutePath();
        } else {
            path = uri.getPath();
        }
        return path;
    }
    private void uploadImage(String path) {
        //解码裁剪后的图片并回调
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        listener.onBack(bitmap);
    }

}
