// Stand-in for Umeng push's TagManager (com.umeng.umsdk:push): a plain stand-in; push is a remote push service (and the served push 6.0.1 fails under Robolectric with VerifyError).
// Keeps the tags it is given (in memory) and answers each callback as success.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {

    private final Set<String> tags = new LinkedHashSet<>();

    public TagManager() {
    }

    public void addTags(TCallBack callBack, String... tags) {
        Collections.addAll(this.tags, tags);
        callBack.onMessage(true, new ITagManager.Result());
    }

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }
}
