/*
 * Lazily created singleton that builds explicit Intents from an Activity to a target class and
 * adds extras under fixed keys. getInstance uses double-checked locking and returns the raw type,
 * so T only constrains the target class argument. A receiving activity must read the same keys:
 * "url", "userId", "tokenId", "title", "icon" or "path_url".
 */
package com.talrelin.platform.utils;

import android.app.Activity;
import android.content.Intent;

public class IntentHelper<T> {
    private static IntentHelper instance;

    private IntentHelper() {
    }

    public static IntentHelper getInstance() {
        if (instance == null) {
            synchronized (IntentHelper.class){
                if(instance==null){
                    instance = new IntentHelper();
                }
            }
        }
        return instance;
    }

    public Intent createIntent(Activity from, Class<T> to){
        return new Intent(from,to);
    }

    /**
     * The userID argument is put as an int under "userId", so the receiver must read it with
     * getIntExtra.
     */
    public Intent createWebIntent(Activity from,Class<T> to,String url,int userID,String tokenid, String title ){
        Intent intent = new Intent(from,to);
        intent.putExtra("url",url);
        intent.putExtra("userId",userID);
        intent.putExtra("tokenId",tokenid);
        intent.putExtra("title",title);
        return intent;
    }

    /**
     * Uses the same keys as createWebIntent and adds "icon". shareTitle goes under "title".
     */
    public Intent createShareIntent(Activity from,Class<T> to,String url,int userID,String token, String icon, String shareTitle){
        Intent intent = new Intent(from,to);
        intent.putExtra("url",url);
        intent.putExtra("userId",userID);
        intent.putExtra("tokenId",token);
        intent.putExtra("icon",icon);
        intent.putExtra("title",shareTitle);
        return intent;
    }

    /**
     * Carries only the "path_url" extra.
     */
    public Intent createPathIntent(Activity from,Class<T> to,String url){
        Intent intent = new Intent(from,to);
        intent.putExtra("path_url",url);
        return intent;
    }
}
