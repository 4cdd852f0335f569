// Stand-in for Umeng push's PushAgent (com.umeng.umsdk:push): a plain stand-in; push is a remote push service (and the served push 6.0.1 fails under Robolectric with VerifyError).
// One agent per process (per Application: a new Robolectric test starts afresh); keeps the aliases, tags and
// on/off state it is given (in memory) and answers every callback as success on the calling thread. It never
// receives anything by itself: whoever holds the agent hands a UMessage to getMessageHandler().
package com.umeng.message;

import android.content.Context;

import com.taobao.accs.ACCSManager;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final TagManager tagManager = new TagManager();
    // 别名类型 -> 该类型下的别名
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private boolean enabled = true;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
            ACCSManager.mContext = instance.context;
        }
        return instance;
    }

    public void onAppStart() {
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        Set<String> set = aliases.get(type);
        if (set == null) {
            set = new LinkedHashSet<>();
            aliases.put(type, set);
        }
        set.add(alias);
        callBack.onMessage(true, "alias added: " + alias + " (" + type + ")");
    }

    public synchronized void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        Set<String> set = aliases.get(type);
        if (set != null) {
            set.remove(alias);
        }
        callBack.onMessage(true, "alias deleted: " + alias + " (" + type + ")");
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }
}
