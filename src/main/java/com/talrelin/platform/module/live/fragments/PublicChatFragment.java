/*
 * Shows public-chat messages in a WebView that loads a local HTML page. Only EventBus HtmlMsg
 * events of type 1 are escaped, passed to the page's addRoomNotice JavaScript function, and the
 * view is then scrolled to the bottom. The fragment is registered in onCreate and unregistered in
 * onDestroy. Messages are handled only once onCreateView has set webView.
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

//公聊
public class PublicChatFragment extends Fragment {

    private CustomWebview webView;

    @Subscribe
    public void receive(HtmlMsg msg){
        String newMsg = msg.htmlMsg;
        // Types 2 and 3 are handled by the private-chat and theme fragments.
        if (msg.msgType==1)addRoomNotice3(newMsg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_chat,container,false);
        webView=view.findViewById(R.id.fragment_public_wv);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/RoomNotice.html");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void addRoomNotice3(String newMsg){
        // Escaping keeps quotes and line breaks in the message from ending the JavaScript string
        // early.
        String format = String.format("javascript:addRoomNotice(\"%s\")", escapeJs(newMsg));
        webView.loadUrl(format);
        // Scrolling to the full content height keeps the latest message visible.
        int range = webView.computeVerticalScrollRange();
        webView.scrollTo(0,range);
    }

    // Escapes the text for use inside a double-quoted JavaScript string
    private static String escapeJs(String text){
        if (text==null)return null;
        // Backslashes are doubled before the other replacements so the escapes added for quotes
        // and line breaks are not escaped again.
        return text.replace("\\","\\\\").replace("\"","\\\"").replace("\n","\\n").replace("\r","\\r");
    }
}
