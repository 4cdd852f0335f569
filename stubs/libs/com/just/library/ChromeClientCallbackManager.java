// Stand-in for AgentWeb's ChromeClientCallbackManager (not served): plain holder of the title callback type.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
