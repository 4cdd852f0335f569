/*
 * Shows theme notices in a WebView that loads a local HTML page. When the page finishes loading, a
 * fixed heading is inserted through the page's addRoomNotice function. After that, EventBus
 * HtmlMsg events of type 3 are escaped and appended the same way. The fragment is registered in
 * onCreate. In onDestroy it is unregistered and the WebView is destroyed.
 */
package com.talrelin.platform.module.live.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.HtmlMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//主题
public class ThemeFragment extends Fragment {

    private WebView webView;

    @Subscribe
    public void receive(HtmlMsg msg){
        String newMsg = msg.htmlMsg;
        if (msg.msgType==3)addRoomNotice4(newMsg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme,container,false);
        webView=view.findViewById(R.id.fragment_theme_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // The fixed heading contains no quotes or backslashes, so it is inserted without escapeJs.
        final String format = String.format("javascript:addRoomNotice(\"%s\")", "<font color=red size=20>主题</font>");
        // The heading is inserted in onPageFinished because addRoomNotice exists only after the
        // page script has loaded; the client is set before loadUrl so this first load is caught.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl(format);
            }
        });
        webView.loadUrl("file:///android_asset/RoomNotice.html");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering first means no further theme event reaches the WebView after it is
        // destroyed.
        webView.destroy();
    }

    private void addRoomNotice4(String newMsg){
        // Unlike the chat fragments, this one does not scroll after adding a notice.
        String format = String.format("javascript:addRoomNotice(\"%s\")", escapeJs(newMsg));
        webView.loadUrl(format);
    }

    // Escapes the text for use inside a double-quoted JavaScript string
    private static String escapeJs(String text){
        if (text==null)return null;
        // The escapes added for quotes and line breaks are not doubled, because backslashes are
        // replaced first; for example, x\"y becomes x\\\"y.
        return text.replace("\\","\\\\").replace("\"","\\\"").replace("\n","\\n").replace("\r","\\r");
    }

}
