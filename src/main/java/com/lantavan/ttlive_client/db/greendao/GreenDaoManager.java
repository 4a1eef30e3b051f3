package com.lantavan.ttlive_client.db.greendao;

import com.lantavan.ttlive_client.common.MyApplication;

/**
 * Opens the drafts and history database once and keeps its session.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "ttlive_greendao.db";
    private static GreenDaoManager mInstance;
    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(MyApplication.getContext(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }
}
