/*
 * Downloads a loan agreement PDF and opens it in a viewer. initView asks for storage permission,
 * and only when it is granted does getData choose one of two download paths from the launch
 * extras: a FileData object, or the filePath, fileName and investNum strings. Each path first
 * looks for a local copy under FileUtils.ROOT_PATH. If there is none, it posts a request,
 * Base64-decodes the "byteFile" field, writes the bytes through getFile and stores the result in
 * pdfFile. Both paths then send code 10000 to mHandler, which opens pdfFile with the system viewer
 * on VIVO devices and with MuPDFActivity elsewhere.
 */
package com.garnevel.garnevel.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.artifex.mupdflib.MuPDFActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.garnevel.garnevel.R;
import com.garnevel.garnevel.manager.HttpManager;
import com.garnevel.garnevel.manager.net.StringCallBack;
import com.garnevel.garnevel.model.bean.BaseResponse;
import com.garnevel.garnevel.model.bean.FileData;
import com.garnevel.garnevel.ui.baseui.BaseActivity;
import com.garnevel.garnevel.util.FileUtils;
import com.garnevel.garnevel.util.SPUtils;
import com.garnevel.garnevel.util.StatusBarUtil;
import com.garnevel.garnevel.util.TDevice;
import com.garnevel.garnevel.util.UIUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 账单明细
 */
public class BillDetailActivity extends BaseActivity {
    public static final String TAG = "BillDetailActivity";
    private FileData mFileData;
    private String filePath;
    private String fileName;
    private String investNum;
    /**
     * Assigned by whichever download path runs, always before a 10000 message is sent, because
     * handleMessage dereferences it.
     */
    private File pdfFile;//本地pdf下载地址
    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity, and
     * handleMessage runs there. Code 10000 means pdfFile should be opened, and 10001 shows the
     * download-failure toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10000) {
                // Existence is checked again at open time; a missing file only produces the
                // read-failure toast and the screen stays open.
                if (pdfFile.exists()) {//pdf文件是否存在
                    // VIVO devices get an external PDF app through openPdfFile, and all others get
                    // the bundled MuPDF viewer.
                    if (TDevice.isVIVO()) {
                        openPdfFile(pdfFile);
                    } else {
                        startPdf(pdfFile);
                    }
                } else {
                    Toast toast1 = Toast.makeText(BillDetailActivity.this, "文件读取失败，请稍后再试。", Toast.LENGTH_SHORT);
                    toast1.show();
                    // Hands the already-shown toast to the GrowingIO agent; this does not display
                    // it a second time.
                    VdsAgent.showToast(toast1);
                }
            } else if (msg.what == 10001) {
                Toast toast1 = Toast.makeText(BillDetailActivity.this, "下载文件失败，请稍后再试。", Toast.LENGTH_SHORT);
                toast1.show();
                VdsAgent.showToast(toast1);
            }
        }
    };

    @Override
    public String getDefaultUrl() {
        return null;
    }


    protected void startPdf(File file) {
        // The data is the bare absolute path parsed as a Uri with no scheme, e.g.
        // "/root/INV1C9.pdf", which is the form passed to MuPDFActivity here.
        Uri path = Uri.parse(file.getAbsolutePath());
        Intent intent = new Intent(this, MuPDFActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(path);
        intent.putExtra("firstView", true);
        startActivity(intent);
        // Finishing removes this download screen from the back stack, so leaving the viewer
        // returns to the screen before it.
        finish();
    }

    public void openPdfFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.garnevel.garnevel.fileprovider", file);
            intent.setDataAndType(contentUri, "application/pdf");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        }
        // If no app can view PDFs, the exception is logged and a toast is shown. The screen stays
        // open.
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast toast1 = Toast.makeText(BillDetailActivity.this, "未找到可打开PDF文件的应用。", Toast.LENGTH_SHORT);
            toast1.show();
            VdsAgent.showToast(toast1);
        }
    }

    @Override
    public void setViewData(String json) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        //状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.white_FFFFFF);
        StatusBarUtil.statusBarLightMode(this);
        //设置页面名称
        GrowingIO.getInstance().setPageVariable(this, "page_title", "PDF协议下载");
        // The download starts only after WRITE_EXTERNAL_STORAGE is granted. On denial the app's
        // permission settings are opened and no download is attempted.
        RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                getData();
            } else {
                UIUtils.openPermissionSetting(BillDetailActivity.this);
            }
        });
    }

    /**
     * mFileData takes priority over the path extras. If neither set of extras is present, nothing
     * is requested and the screen stays open without a file.
     */
    private void getData() {
        if (getIntent() != null) {
            mFileData = (FileData) getIntent().getSerializableExtra("filedata");//借款明细列表协议
            filePath = getIntent().getStringExtra("filePath");//持有中协议路径
            fileName = getIntent().getStringExtra("fileName");//持有中协议生成名
            investNum = getIntent().getStringExtra("investNum");//投资编号

            if (mFileData != null) {//借款明细下载PDF
                downloadInvestPdfFile(mFileData);
            } else if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(investNum) && !TextUtils.isEmpty(fileName)) {//持有中下载PDF
                downloadPdfFileForFilePath();
            }
        }
    }

    /**
     * 根据协议地址下载PDF
     */
    private void downloadPdfFileForFilePath() {
        // Takes the file name between the last "/" and the last ".", e.g. "/docs/contract_01.pdf"
        // gives "contract_01". The path must contain a "." after its last "/", otherwise substring
        // throws.
        String substring = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
        // Cache name example: investNum "INV1", substring "contract_01" and fileName "loan" give
        // ROOT_PATH + "INV1contract_01loan.pdf".
        String pdfName = FileUtils.ROOT_PATH + investNum + substring + fileName + ".pdf";
        Logger.d("持有中协议重新命名:" + pdfName);
        pdfFile = new File(pdfName);
        // A cached copy is opened directly, with no request and no loading indicator.
        if (pdfFile.exists()) {
            Message message = mHandler.obtainMessage();
            message.what = 10000;
            mHandler.sendMessage(message);
            Logger.d("文件已经存在，不用重复下载");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", SPUtils.getString("mobile_true", ""));
        map.put("investNum", investNum);
        map.put("filePath", filePath);
        // Paired with hideLoading as the first step of onResponse.
        showLoading();
        presenter.postRequest(HttpManager.QUERY_LOAN_CONTRACT_FILE_BY_PATH, map, new StringCallBack(BillDetailActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                // When isOk() is false, only the loading indicator is hidden and the screen stays
                // open.
                if (response.isOk()) {
                    try {
                        byte[] decode = Base64.decode(response.getDataJSONObject().getString("byteFile"), Base64.DEFAULT);//解码
                        // The decoded bytes are written to ROOT_PATH as investNum + fileName +
                        // ".pdf", and pdfFile is reassigned so the handler opens the newly written
                        // file.
                        pdfFile = getFile(decode, FileUtils.ROOT_PATH, investNum + fileName + ".pdf");
                        // getFile returns the File even when writing failed, so this existence
                        // check decides whether the handler is signalled. A failed write sends no
                        // message.
                        if (pdfFile.exists()) {
                            Message message = mHandler.obtainMessage();
                            message.what = 10000;
                            mHandler.sendMessage(message);
                            Logger.d("success+++" + response.getData());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Writes bfile to filePath/fileName, creating the directory if needed and overwriting any
     * existing file. Errors are logged, a partly written file is deleted, and the File is still
     * returned, possibly missing, so callers check exists().
     */
    public File getFile(byte[] bfile, String filePath, String fileName) {
        // Stays null if an exception happens before the target File is built, and the method then
        // returns null.
        File file = null;
        FileOutputStream os = null;
        BufferedOutputStream bos = null;
        try {
            File dir = new File(filePath);
            // mkdirs reports failure by returning false. In that case the FileOutputStream
            // constructor below throws, and the outer catch deletes whatever was created.
            if (!dir.isDirectory()) {
                try {
                    dir.mkdirs();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            file = new File(filePath + File.separator + fileName);
            os = new FileOutputStream(file);

            bos = new BufferedOutputStream(os);
            bos.write(bfile);
            bos.flush();

        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so that a later exists() check does not treat it as a
            // finished download.
            if (file != null) {
                file.delete();
            }
        } finally {
            // Closing bos also closes os. The second close on os is then a no-op for
            // FileOutputStream.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 根据借款明细列表中的类型下载协议
     */
    private void downloadInvestPdfFile(FileData fileData) {
        // Cache name example: investNum "INV1", creditId "C9" and type "2" give ROOT_PATH +
        // "INV1C92.pdf".
        String pdfName = FileUtils.ROOT_PATH + fileData.investNum + fileData.creditId + fileData.type + ".pdf";
        Logger.d("借款明细列表协议命名:" + pdfName);
        pdfFile = new File(pdfName);
        if (pdfFile.exists()) {
            Message message = mHandler.obtainMessage();
            message.what = 10000;
            mHandler.sendMessage(message);
            Logger.d("文件已经存在，不用重复下载");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("investNum", fileData.investNum);
        map.put("creditId", fileData.creditId);
        map.put("type", fileData.type);
        showLoading();
        presenter.postRequest(HttpManager.QUERY_LOAN_CONTRACT_FILE, map, new StringCallBack(BillDetailActivity.this) {
            @Override
            public void onResponse(BaseResponse response, int id) {
                hideLoading();
                // Success here is HTTP-style code 200, checked directly rather than through
                // isOk().
                if (response.getCode() == 200) {
                    try {
                        byte[] decode = Base64.decode(response.getDataJSONObject().getString("byteFile"), Base64.DEFAULT);//解码
                        // Written under investNum + creditId + ".pdf", e.g. "INV1C9.pdf"; type is
                        // not part of this name.
                        pdfFile = getFile(decode, FileUtils.ROOT_PATH, fileData.investNum + fileData.creditId + ".pdf");
                        if (pdfFile.exists()) {
                            Message message = mHandler.obtainMessage();
                            message.what = 10000;
                            mHandler.sendMessage(message);
                            Logger.d("success+++" + response.getData());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-200 code shows the server message and closes the screen.
                    UIUtils.showToast(response.getMessage());
                    finish();
                }
            }
        });
    }
}
