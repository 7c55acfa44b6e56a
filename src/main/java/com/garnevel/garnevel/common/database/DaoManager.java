/*
 * Lazily opened singleton that holds the greenDAO master and one shared session for garnevel.db.
 * init must run first to supply the context. On first use getDaoSession opens the database through
 * getDaoMaster and then reuses that same session for every later call.
 */
package com.garnevel.garnevel.common.database;

import android.content.Context;

import com.garnevel.garnevel.gen.DaoMaster;
import com.garnevel.garnevel.gen.DaoSession;

/**
 * greenDAO数据库管理（保存的切换账号）
 */
public class DaoManager {

    private static final String DB_NAME = "garnevel.db";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile DaoManager mInstance;

    private Context mContext;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (mInstance == null) {
            synchronized (DaoManager.class) {
                if (mInstance == null) {
                    mInstance = new DaoManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 在Application中初始化
     */
    public void init(Context context) {
        // Keeps only the application context, so the singleton never holds on to an Activity.
        mContext = context.getApplicationContext();
    }

    public DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            mHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        }
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            mDaoSession = getDaoMaster().newSession();
        }
        return mDaoSession;
    }
}
