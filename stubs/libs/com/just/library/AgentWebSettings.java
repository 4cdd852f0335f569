// Stand-in for AgentWeb's AgentWebSettings (not served): plain stand-in that hands out the WebView's settings.
package com.just.library;

import android.webkit.WebSettings;

public interface AgentWebSettings {
    WebSettings getWebSettings();
}
