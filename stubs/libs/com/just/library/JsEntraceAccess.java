// Stand-in for AgentWeb's JsEntraceAccess (not served): plain stand-in that calls a page's JavaScript function.
package com.just.library;

public interface JsEntraceAccess {
    void quickCallJs(String method, String... params);
}
