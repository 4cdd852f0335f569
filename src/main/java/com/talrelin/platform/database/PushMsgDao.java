package com.talrelin.platform.database;

import android.content.Context;
import android.util.Log;

import com.talrelin.platform.bean.PushMsgInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Stores received push messages in a separate xUtils database for each eid. getInstance reuses the
 * cached instance only while eid stays the same, and a new eid builds a new instance whose
 * constructor replaces the static config, so all later calls use that eid's database. Messages are
 * saved with a timestamp, listed newest first, or all cleared. Database errors are printed, and
 * the list method then returns an empty list.
 */
public class PushMsgDao {
    private DbManager dbManager;
    /**
     * Static, so it always points at the database of the most recently constructed instance,
     * whatever instance a method is called on.
     */
    private static DbManager.DaoConfig daoConfig;
    private List<PushMsgInfo> pushMsgList;
    private int eid;

    public static PushMsgDao getInstance(Context context, int eid) {
        // Example: eid 7 and then eid 9 makes the second call build a new instance and switch the
        // config from "7push_db.db" to "9push_db.db".
        if (instance == null || instance.eid != eid) {
            instance = new PushMsgDao(context, eid);
        }
        return instance;
    }

    private static PushMsgDao instance;

    public PushMsgDao(Context context, int eid) {
        this.eid = eid;
        daoConfig = new DbManager.DaoConfig()
                .setDbName(eid+"push_db.db")
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {

                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })
                .setDbOpenListener(new DbManager.DbOpenListener() {

                    @Override
                    public void onDbOpened(DbManager db) {
                        db.getDatabase().enableWriteAheadLogging();
                    }
                }).setAllowTransaction(true)
                .setTableCreateListener(new DbManager.TableCreateListener() {

                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                    }
                });
        Log.i("ATG", "数据库创建成功" + daoConfig.getDbName());
    }

    /**
     * 查询所有推送消息
     * @return
     */
    public  List<PushMsgInfo> getPushMsgList() {
        List<PushMsgInfo> pushMsgInfoList= null;

        try {
            dbManager = x.getDb(daoConfig);

            // true sorts by create_date in descending order, so the newest message comes first.
            pushMsgInfoList = dbManager.selector(PushMsgInfo.class).orderBy("create_date", true).findAll();
            pushMsgList =new ArrayList<>();
            // A null query result becomes an empty list, so callers never receive null from this
            // path.
            if (pushMsgInfoList==null){
                return pushMsgList;
            }
            for (PushMsgInfo infoBean:pushMsgInfoList){
                pushMsgList.add(infoBean);
            }
            return pushMsgList;
        } catch (DbException e) {
            e.printStackTrace();
            pushMsgList = new ArrayList<>();
        }

        return pushMsgList;
    }

    public  void savePushMsg(String title, String content, String url, String pushtype, String subscriptionid) {


        try {
            dbManager = x.getDb(daoConfig);

            PushMsgInfo pushMsgInfo = new PushMsgInfo();
            pushMsgInfo.setTitle(title);
            pushMsgInfo.setContent(content);
            pushMsgInfo.setUrl(url);
            pushMsgInfo.setPushtype(pushtype);
            pushMsgInfo.setSubscriptionid(subscriptionid);
            Date date = new Date();
            // Fixed-width fields ordered from year to second keep string order equal to time
            // order, even with dots as separators.
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            pushMsgInfo.setCreateDate(simpleFormat.format(date));
            dbManager.saveBindingId(pushMsgInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有消息
     */
    public void clearPushMsgs() {
        try {
            dbManager = x.getDb(daoConfig);
            // Deletes every row of the PushMsgInfo table in the current eid's database.
            dbManager.delete(PushMsgInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
