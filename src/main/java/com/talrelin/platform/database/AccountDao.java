/*
 * Keeps remembered login accounts in the xUtils database "login_db.db" as AccountInfoBean rows
 * with an account, a password and a create_date timestamp string. getInstance holds one lazily
 * built instance, and the constructor builds a static DaoConfig that turns on write-ahead logging
 * when the database is opened or upgraded. Each method opens a DbManager through
 * x.getDb(daoConfig) and keeps it in the field. saveAccount inserts new accounts or refreshes the
 * date of known ones, then trims the oldest when more than five are stored. Database errors are
 * printed and swallowed, and reads then return fallback values.
 */
package com.talrelin.platform.database;

import android.content.Context;
import android.util.Log;

import com.talrelin.platform.bean.AccountInfoBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AccountDao {


    private DbManager dbManager;
    /**
     * Static and overwritten by every constructor call, so the most recently built instance
     * decides which configuration all instances use.
     */
    private static  DbManager.DaoConfig daoConfig;
    private List<String> accountNames;

    /**
     * Lazy creation without synchronization; the context argument is not stored by the
     * constructor.
     */
    public static AccountDao getInstance(Context context) {
        if (instance == null) {
            instance = new AccountDao(context);
        }
        return instance;
    }

    private static AccountDao instance;

    public AccountDao(Context context) {
        daoConfig = new DbManager.DaoConfig()
                .setDbName("login_db.db")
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

    private  boolean isNewAccount(String account) {
        List<AccountInfoBean> infoBeen=null;
        try {
            dbManager = x.getDb(daoConfig);
            // "" + account turns a null account into the text "null". orderBy with true sorts by
            // create_date in descending order.
            infoBeen = dbManager.selector(AccountInfoBean.class).where("account", "=", ""+account).orderBy("create_date", true).findAll();
            // A null or empty result, and also a DbException, all count as a new account.
            if (infoBeen ==null){
                return true;
            }else {
                if (infoBeen.size()==0){
                    return true;
                }else {
                    return false;
                }
            }

        } catch (DbException e) {
            e.printStackTrace();
            return true;
        }
    }

    private  void updateAccountTime(String account) {
        Date date = new Date();
        // The fixed-width year-to-second pattern makes string order match time order, for example
        // "2019-01-02 09:00:00" sorts after "2019-01-01 23:59:59", which the create_date sorting
        // relies on.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            dbManager = x.getDb(daoConfig);

            dbManager.update(AccountInfoBean.class, WhereBuilder.b("account", "=", account),new KeyValue("create_date", ""+simpleFormat.format(date)));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过account查找密码
     * @param account
     * @return
     */
    public  String getPassword(String account){
        List<AccountInfoBean> accountInfoBeans = null;
        try {
            dbManager =x.getDb(daoConfig);
            accountInfoBeans = dbManager.selector(AccountInfoBean.class).where("account", "=", ""+account).orderBy("create_date",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed query and an unknown account both return the masked placeholder instead of
        // null.
        if (accountInfoBeans == null || accountInfoBeans.size()==0){
            return "*********";
        }else {
            // Rows are newest first, so this returns the password of the most recently saved row.
            String password = accountInfoBeans.get(0).getPassWord();
            return password;
        }
    }

    /**
     * 查询所有账户信息
     * @return
     */
    public  List<String> getAccountList() {
        List<AccountInfoBean> accountInfoBeenList= null;

        try {
            dbManager = x.getDb(daoConfig);

            accountInfoBeenList = dbManager.selector(AccountInfoBean.class).orderBy("create_date", true).findAll();
            // Rebuilt on each successful query. If the query throws first, the method returns the
            // list from an earlier call, or null on the very first call.
            accountNames =new ArrayList<>();
            if (accountInfoBeenList==null){
                return accountNames;
            }
            for (AccountInfoBean infoBean:accountInfoBeenList){
                accountNames.add(""+infoBean.getAccount());
            }
            return accountNames;
        } catch (DbException e) {
            e.printStackTrace();
        }

        return accountNames;
    }



    public  void saveAccount(String account, String password) {


        try {
            dbManager = x.getDb(daoConfig);

            if (isNewAccount(account)){
                AccountInfoBean infoBean = new AccountInfoBean();
                infoBean.setAccount(account);
                infoBean.setPassWord(password);
                Date date = new Date();
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                infoBean.setCreateDate(simpleFormat.format(date));
                dbManager.saveBindingId(infoBean);
                List<String> list = getAccountList();

                // Example: with five accounts stored, saving a sixth makes the size 6, which is
                // over 5. The ascending query puts the oldest create_date first, and that account
                // is deleted, leaving five.
                if (list.size()>5){
                    List<AccountInfoBean> accountInfoBeanlist = dbManager.selector(AccountInfoBean.class).orderBy("create_date", false).findAll();
                    AccountInfoBean info = accountInfoBeanlist.get(0);
                    String one =info.getAccount().toString();
                    deleteAccount(one);
                }

            }else {
                // For a known account only the timestamp moves to now; the stored password is left
                // as it was.
                updateAccountTime(account);
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public  void deleteAccount(String account) {

        try {
            dbManager = x.getDb(daoConfig);
            // Removes every row whose account matches, not just one.
            dbManager.delete(AccountInfoBean.class, WhereBuilder.b("account","=",account));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
