/*
 * Shows private-chat messages in a WebView that loads a local HTML page. Messages arrive on
 * EventBus as HtmlMsg. Only messages of type 2 are escaped, passed to the page's addRoomNotice
 * JavaScript function, and the view is then scrolled to the bottom. The fragment is registered in
 * onCreate and unregistered in onDestroy. receive relies on webView, which is only set once
 * onCreateView has run.
 */
package com.talrelin.platform.module.live.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrelin.platform.R;
import com.talrelin.platform.bean.HtmlMsg;
import com.talrelin.platform.customviews.CustomWebview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivateChatFragment extends Fragment {

    private CustomWebview webView;

    @Subscribe
    public void receive(HtmlMsg msg){
        String newMsg = msg.htmlMsg;
        // Type 1 goes to PublicChatFragment and type 3 to ThemeFragment; every other type is
        // dropped here.
        if (msg.msgType==2)addRoomNotice2(newMsg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_chat,container,false);
        webView=view.findViewById(R.id.fragment_private_chat_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/RoomNotice.html");
        webView.addJavascriptInterface(getContext(),"private");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void addRoomNotice2(String newMsg){
        // The message is escaped before it is placed between double quotes, so the JavaScript
        // literal stays intact; for example, say "hi" becomes say \"hi\".
        String format = String.format("javascript:addRoomNotice(\"%s\")", escapeJs(newMsg));
        webView.loadUrl(format);
        // Scrolling to the full content height keeps the newest notice in view.
        int range = webView.computeVerticalScrollRange();
        webView.scrollTo(0,range);
    }

    // Escapes the text for use inside a double-quoted JavaScript string
    private static String escapeJs(String text){
        if (text==null)return null;
        // Backslashes are replaced first so that the backslashes added for quotes and line breaks
        // are not doubled; for example, a"b\ becomes a\"b\\.
        return text.replace("\\","\\\\").replace("\"","\\\"").replace("\n","\\n").replace("\r","\\r");
    }


}
