package com.lantavan.ttlive_client.db.greendao;

import com.lantavan.ttlive_client.db.greendao.table.CityHistoryTable;
import com.lantavan.ttlive_client.db.greendao.table.HotSeachHistoryTable;
import com.lantavan.ttlive_client.db.greendao.table.PicDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.TxtDynamicTable;
import com.lantavan.ttlive_client.db.greendao.table.VideoDynamicTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session that hands out one DAO per table.
 */
public class DaoSession extends AbstractDaoSession {

    private final CityHistoryTableDao cityHistoryTableDao;
    private final HotSeachHistoryTableDao hotSeachHistoryTableDao;
    private final PicDynamicTableDao picDynamicTableDao;
    private final TxtDynamicTableDao txtDynamicTableDao;
    private final VideoDynamicTableDao videoDynamicTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        DaoConfig cityConfig = daoConfigMap.get(CityHistoryTableDao.class).clone();
        cityConfig.initIdentityScope(type);
        DaoConfig hotConfig = daoConfigMap.get(HotSeachHistoryTableDao.class).clone();
        hotConfig.initIdentityScope(type);
        DaoConfig picConfig = daoConfigMap.get(PicDynamicTableDao.class).clone();
        picConfig.initIdentityScope(type);
        DaoConfig txtConfig = daoConfigMap.get(TxtDynamicTableDao.class).clone();
        txtConfig.initIdentityScope(type);
        DaoConfig videoConfig = daoConfigMap.get(VideoDynamicTableDao.class).clone();
        videoConfig.initIdentityScope(type);

        cityHistoryTableDao = new CityHistoryTableDao(cityConfig, this);
        hotSeachHistoryTableDao = new HotSeachHistoryTableDao(hotConfig, this);
        picDynamicTableDao = new PicDynamicTableDao(picConfig, this);
        txtDynamicTableDao = new TxtDynamicTableDao(txtConfig, this);
        videoDynamicTableDao = new VideoDynamicTableDao(videoConfig, this);

        registerDao(CityHistoryTable.class, cityHistoryTableDao);
        registerDao(HotSeachHistoryTable.class, hotSeachHistoryTableDao);
        registerDao(PicDynamicTable.class, picDynamicTableDao);
        registerDao(TxtDynamicTable.class, txtDynamicTableDao);
        registerDao(VideoDynamicTable.class, videoDynamicTableDao);
    }

    public CityHistoryTableDao getCityHistoryTableDao() {
        return cityHistoryTableDao;
    }

    public HotSeachHistoryTableDao getHotSeachHistoryTableDao() {
        return hotSeachHistoryTableDao;
    }

    public PicDynamicTableDao getPicDynamicTableDao() {
        return picDynamicTableDao;
    }

    public TxtDynamicTableDao getTxtDynamicTableDao() {
        return txtDynamicTableDao;
    }

    public VideoDynamicTableDao getVideoDynamicTableDao() {
        return videoDynamicTableDao;
    }
}
