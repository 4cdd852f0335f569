/*
 * Runs a text live broadcast. A local HTML page inside AgentWeb displays lecturer messages that
 * this fragment fetches and hands, as raw JSON, to the page's sethtml function, flagged "1" for
 * history and "0" for new messages. When the page finishes loading, the first history page is
 * requested. A Timer then polls every 5 s: it asks for messages newer than the latest known score,
 * or keeps asking for history while nothing has arrived yet. The page can also ask for older
 * history through the "android" JavaScript bridge. historyIndex and messages are shared by the
 * poller and the response callbacks.
 */
package com.talrelin.platform.module.live.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import com.talrelin.platform.JinNiuApp;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.RollLiveInfo;
import com.talrelin.platform.module.live.LiveActivity;
import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//图文直播
public class RollLiveFragment extends Fragment{

    /**
     * Holds the latest non-empty response as groups of entries; the score of the last entry in the
     * last group is the cursor for the next request for new messages.
     */
    private List<List<RollLiveInfo.DataListBean>> messages=new ArrayList<>();
    private LinearLayout container;
    private AgentWeb agentWeb;//图文直播 web
    /**
     * History page number, starting at 1; it advances only when a history response contains
     * groups.
     */
    private int historyIndex =1;
    private int pageSize=10;
    public int lecturerId;//讲师 id
    public int userId;//用户 id
    public String tokenId;//令牌
    /**
     * At most one polling task is scheduled; startPolling cancels any earlier one.
     */
    private TimerTask pollTask;
    /**
     * Runs tasks on its own background thread. It is cancelled in onDestroy, and after that it
     * cannot schedule again.
     */
    private Timer pollTimer=new Timer();

    String pageUrl="file:///android_asset/textLiveBroadcast/textLiveBroadcast.html";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_roll_live,container,false);

        initWebView(view);
        initUserInfo();
        // User info is set here, before the first poll, which waits 5 s.
        startPolling();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pollTimer.cancel();

    }

    private void initUserInfo(){
        JinNiuApp app = (JinNiuApp) getActivity().getApplication();
        userId =app.getUserId();
        tokenId =app.getTokenId();
        // Assumes the host activity is LiveActivity.
        lecturerId =((LiveActivity)getActivity()).getLecturerId();
    }

    private void loadNewMessages(){
        // The cursor needs a non-empty last group. For messages [[a, b], [c]], the cursor is c's
        // score.
        List<RollLiveInfo.DataListBean> dataListBeans=messages.get(messages.size()-1);
        long newest = dataListBeans.get(dataListBeans.size()-1).getScore();

        String url="http://203.0.113.10:3999/api/teacher/getTeacherMsg";
        RequestParams requestParams=new RequestParams(url);

        requestParams.addParameter("userid",userId);
        requestParams.addParameter("tokenid",tokenId);
        requestParams.addParameter("lecturerid", lecturerId);
        // "new" with a score cursor asks for messages after that score, while "old" with a page
        // number walks back through history.
        requestParams.addParameter("action","new");
        requestParams.addParameter("index",newest);
        requestParams.addParameter("count",pageSize);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw JSON goes to the page before parsing, so the page renders whatever the
                // server returned.
                pushHtml(result,"0");
                Gson jsonParser=new Gson();
                RollLiveInfo rollLiveInfo = jsonParser.fromJson(result, RollLiveInfo.class);

                List<List<RollLiveInfo.DataListBean>> dataList = rollLiveInfo.getDataList();
                if (dataList.size()!=0){
                    // Replacing messages moves the cursor to this batch's newest score; an empty
                    // reply keeps the previous cursor.
                    messages =dataList;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends the same request as loadOldMessages but leaves messages untouched, so fetching older
     * pages on the page's request does not pull the new-message cursor back to old data.
     */
    private void loadHistoryMessages(){
        String url="http://203.0.113.10:3999/api/teacher/getTeacherMsg";
        RequestParams requestParams=new RequestParams(url);

        requestParams.addParameter("userid",userId);
        requestParams.addParameter("tokenid",tokenId);
        requestParams.addParameter("lecturerid", lecturerId);
        requestParams.addParameter("action","old");
        requestParams.addParameter("index", historyIndex);
        requestParams.addParameter("count",pageSize);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pushHtml(result,"1");
                Gson jsonParser=new Gson();
                RollLiveInfo rollLiveInfo = jsonParser.fromJson(result, RollLiveInfo.class);

                List<List<RollLiveInfo.DataListBean>> dataList = rollLiveInfo.getDataList();
                if (dataList.size()!=0){
                    historyIndex++;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void startPolling(){
        if (pollTask!=null){
            pollTask.cancel();
        }
        pollTask=new TimerTask() {
            @Override
            public void run() {
                // Once any messages are held, the poller looks for new ones; until then it keeps
                // retrying history, so a room that was empty at first is picked up later.
                if (messages.size()!=0){
                    loadNewMessages();
                }else{
                    loadOldMessages();
                }
            }
        };

        // First run after 5000 ms, then every 5000 ms.
        pollTimer.schedule(pollTask,5000,5000);
    }

    private void initWebView(View view){
        container=view.findViewById(R.id.fragment_roll_live_ll);

        agentWeb=AgentWeb.with(getActivity())//传入FragmentActivity
                .setAgentWebParent(container,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .closeProgressBar()
                .setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The first history request waits until the page has loaded, so sethtml
                        // exists when the reply is pushed.
                        loadOldMessages();
                    }
                })
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {

                    }
                })
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(pageUrl);

        // Gives the page's JavaScript an object named "android" it can call to ask for more
        // history.
        agentWeb.getJsInterfaceHolder().addJavaObject("android",new HistoryJsBridge());

    }

    private void pushHtml(String jsonStr,String isHistory){
        // Calls the page's sethtml function with the JSON text and the history flag as arguments.
        agentWeb.getJsEntraceAccess().quickCallJs("sethtml",jsonStr,isHistory);
    }

    /**
     * Used for the first load and by the poller before any messages exist. It also sets messages,
     * so the new-message cursor starts at the last entry of the first history page.
     */
    private void loadOldMessages(){
        String url="http://203.0.113.10:3999/api/teacher/getTeacherMsg";
        RequestParams requestParams=new RequestParams(url);

        requestParams.addParameter("userid",userId);
        requestParams.addParameter("tokenid",tokenId);
        requestParams.addParameter("lecturerid", lecturerId);
        requestParams.addParameter("action","old");
        requestParams.addParameter("index", historyIndex);
        requestParams.addParameter("count",pageSize);

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                pushHtml(result,"1");
                Gson jsonParser=new Gson();
                RollLiveInfo rollLiveInfo = jsonParser.fromJson(result, RollLiveInfo.class);

                List<List<RollLiveInfo.DataListBean>> dataList = rollLiveInfo.getDataList();
                // Only a non-empty reply sets the cursor and moves to the next history page;
                // otherwise the same page is requested again next time.
                if (dataList!=null && dataList.size()!=0){
                    messages =dataList;
                    historyIndex++;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Each call from the page fetches the history page at the current historyIndex.
     */
    class HistoryJsBridge {
        @JavascriptInterface
        public void requestHistoryData(int index){
            loadHistoryMessages();
        }
    }

}
