package com.artifex.mupdflib;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 替身（stand-in）：代替 MuPDF 的 PDF 阅读页面 MuPDFActivity。
 * 不渲染 PDF：取出 Intent 给出的文件（data 里的地址或路径），在代码建的 TextView 里显示文件名。
 */
public class MuPDFActivity extends Activity {

    private TextView mFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFileName = new TextView(this);
        mFileName.setGravity(Gravity.CENTER);
        Uri uri = getIntent().getData();
        String name = uri == null ? null : uri.getLastPathSegment();
        mFileName.setText(name == null ? "" : name);
        setContentView(mFileName);
    }
}
