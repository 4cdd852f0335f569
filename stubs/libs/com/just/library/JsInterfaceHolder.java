// Stand-in for AgentWeb's JsInterfaceHolder (not served): plain stand-in that adds a JavaScript interface.
package com.just.library;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
