// Stand-in for Umeng push's ITagManager (com.umeng.umsdk:push): a plain stand-in; push is a remote push service (and the served push 6.0.1 fails under Robolectric with VerifyError).
// Only the result type the tag callback receives.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
    }
}
