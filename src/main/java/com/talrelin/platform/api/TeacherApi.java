/*
 * Client for the teacher service's HTTP endpoints, reached through a lazily created shared
 * instance. Each public method puts its arguments into a JSONObject and hands it to request2 with
 * a callback that parses the raw response into its bean and passes it to ResultCallback.onResult.
 * request2 places the parameters according to the HTTP method and adds the stored token header. It
 * sends through xUtils with a wrapper callback that first reads the status field. A status of 2
 * puts the request into pendingRequests instead of delivering it. Otherwise the raw text goes on
 * to the caller. Network errors end in a toast and are not forwarded, while onFinished always
 * reaches ResultCallback.onFinish.
 */
package com.talrelin.platform.api;

import android.util.Log;
import android.util.LongSparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.talrelin.platform.bean.CLLoginInfo;
import com.talrelin.platform.bean.CircleDetailInfo;
import com.talrelin.platform.bean.CircleRecordInfo;
import com.talrelin.platform.bean.CodeInfo4;
import com.talrelin.platform.bean.CommentInfo;
import com.talrelin.platform.bean.CommentsInfo;
import com.talrelin.platform.bean.TopicListInfo;
import com.talrelin.platform.bean.TopicPriceInfo;

import java.util.Iterator;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TeacherApi {

  /**
   * Log tag for the request and error lines written in request2.
   */
  public final String tag = TeacherApi.class.getSimpleName();
  private static TeacherApi instance;
  /**
   * Requests held back by a status-2 reply, keyed by the millisecond time they were queued; it
   * stays null until the first one arrives.
   */
  public LongSparseArray<PendingRequest> pendingRequests;

  /**
   * Creates the instance on first call and returns the same one afterwards.
   */
  public static TeacherApi getInstance() {
    if (instance == null) {
      instance = new TeacherApi();
    }
    return instance;
  }

  /**
   * Sent as POST, so userId and password travel together as the JSON body. The reply is parsed
   * into CLLoginInfo.
   */
  public void login(final String username, final String password, final ResultCallback callback) {
    JSONObject params = new JSONObject();
    params.put("userId", username);
    params.put("password", password);
    request2(HttpMethod.POST, "http://teacher.chatroom.example/api/login", params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        CLLoginInfo clLoginInfo = JSON.parseObject(result, CLLoginInfo.class);
        callback.onResult(clLoginInfo);
      }

      // request2's wrapper shows a toast and does not forward errors, so this and the other
      // onError bodies are not reached through it. onFinished still runs and reaches
      // ResultCallback.onFinish.
      @Override
      public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override
      public void onCancelled(CancelledException cex) {

      }

      @Override
      public void onFinished() {
        callback.onFinish();
      }
    });
  }

  /**
   * Sent as GET, so topicId becomes a query parameter. The reply is parsed into CircleDetailInfo.
   */
  public void getTopic(int id, final ResultCallback callback) {
    JSONObject params = new JSONObject();
    params.put("topicId", id);
    request2(HttpMethod.GET, "http://teacher.chatroom.example/api/topic", params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        CircleDetailInfo circleDetailInfo = JSON.parseObject(result, CircleDetailInfo.class);
        callback.onResult(circleDetailInfo);
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override
      public void onCancelled(CancelledException cex) {

      }

      @Override
      public void onFinished() {
        callback.onFinish();
      }
    });
  }

  /**
   * POST body carries the topic, the reply text and the id being replied to; the reply is parsed
   * into CommentInfo.
   */
  public void postComment(String text, int id, int replyTo, final ResultCallback callback) {
    JSONObject params = new JSONObject();
    params.put("topicId", id);
    params.put("replyText", text);
    params.put("replyTo", replyTo);
    request2(HttpMethod.POST, "http://teacher.chatroom.example/api/comment", params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        CommentInfo commentInfo = JSON.parseObject(result, CommentInfo.class);
        callback.onResult(commentInfo);
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override
      public void onCancelled(CancelledException cex) {

      }

      @Override
      public void onFinished() {
        callback.onFinish();
      }
    });
  }

  /**
   * One page of a topic's comments, sent as query parameters and parsed into CommentsInfo.
   */
  public void getTopicComments(int topicId, int page, final ResultCallback callback) {
    JSONObject params = new JSONObject();
    params.put("topicId", topicId);
    params.put("page", page);
    request2(HttpMethod.GET, "http://teacher.chatroom.example/api/topic/comments", params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        CommentsInfo commentsInfo = JSON.parseObject(result, CommentsInfo.class);
        callback.onResult(commentsInfo);
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override
      public void onCancelled(CancelledException cex) {

      }

      @Override
      public void onFinished() {
        callback.onFinish();
      }
    });
  }

  public void getTopicList(int page, int teachId, final ResultCallback callback) {
    JSONObject params = new JSONObject();
    params.put("page", page);
    // A teachId of 0 omits lecturerId, so the list is requested without a lecturer filter.
    if (teachId != 0) {
      params.put("lecturerId", teachId);
    }
    request2(HttpMethod.GET, "http://teacher.chatroom.example/api/topic/list", params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        TopicListInfo topicListInfo = JSON.parseObject(result, TopicListInfo.class);
        callback.onResult(topicListInfo);
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override
      public void onCancelled(CancelledException cex) {

      }

      @Override
      public void onFinished() {
        callback.onFinish();
      }
    });
  }

  public void getSubscriptionList(int id, final ResultCallback callback) {

    JSONObject params = new JSONObject();
    params.put("roomId", id);
    request2(HttpMethod.GET, "http://teacher.chatroom.example/api/subscription/list", params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        TopicPriceInfo topicPriceInfo = JSON.parseObject(result, TopicPriceInfo.class);
        callback.onResult(topicPriceInfo);
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override
      public void onCancelled(CancelledException cex) {

      }

      @Override
      public void onFinished() {
        callback.onFinish();
      }
    });
  }

  /**
   * The type argument is sent under the roomId key alongside subscriptionId. The reply is parsed
   * into CodeInfo4, the same bean request2 uses for its status check.
   */
  public void getSubscription(int id, int type, final ResultCallback callback) {
    JSONObject params = new JSONObject();
    params.put("subscriptionId", id);
    params.put("roomId", type);
    request2(HttpMethod.GET, "http://teacher.chatroom.example/api/subscription", params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        CodeInfo4 codeInfo = JSON.parseObject(result, CodeInfo4.class);
        callback.onResult(codeInfo);
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override
      public void onCancelled(CancelledException cex) {

      }

      @Override
      public void onFinished() {
        callback.onFinish();
      }
    });
  }

  public void getSubscriptionLog(int page, final ResultCallback callback) {
    JSONObject params = new JSONObject();
    params.put("page", page);
    request2(HttpMethod.GET, "http://teacher.chatroom.example/api/subscription/log", params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        CircleRecordInfo circleRecordInfo = JSON.parseObject(result, CircleRecordInfo.class);
        callback.onResult(circleRecordInfo);
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {

      }

      @Override
      public void onCancelled(CancelledException cex) {

      }

      @Override
      public void onFinished() {
        callback.onFinish();
      }
    });
  }

  /**
   * Parameter placement depends on the method: GET adds each entry as a query parameter, and POST
   * and PUT send the whole JSON text as the body. DELETE appends entries to the URL, e.g. ".../x"
   * with {a:1} becomes ".../x?&a=1". Any other method, or null params, sends none.
   */
  public void request2(final HttpMethod method, final String url, final JSONObject params, final Callback.CommonCallback callback) {
    String realUrl = url;
    RequestParams requestParams = new RequestParams();
    if (params != null) {
      if (HttpMethod.GET == method) {
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry) iterator.next();
          requestParams.addParameter(((String) entry.getKey()), entry.getValue());
        }
      } else if (HttpMethod.POST == method) {
        requestParams.setBodyContent(params.toString());
      } else if (HttpMethod.PUT == method) {
        requestParams.setBodyContent(params.toString());
      } else if (HttpMethod.DELETE == method) {
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry entry = (Map.Entry) iterator.next();
          if (!realUrl.contains("?")) {
            realUrl += "?";
          }
          realUrl += "&" + ((String) entry.getKey()) + "=" + entry.getValue();
        }
      }
    }
    requestParams.setUri(realUrl);
    requestParams.setAsJsonContent(true);
    // The token is read from shared preferences under cl_token on every call, so a token saved
    // later applies to the next request.
    requestParams.addHeader("Authorization", SPUtils.getInstance().getString("cl_token"));
    // Only the dispatch runs inside the lock; the wrapper callbacks fire later, outside it.
    synchronized (this) {
      // realUrl is reassigned above, so a final copy is needed for the anonymous callback to
      // capture it.
      final String requestUri = realUrl;
      x.http().request(method, requestParams, new Callback.CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
          Log.e(tag, requestUri + ": " + result);
          CodeInfo4 codeInfo = null;
          try {
            // A reply that is not valid JSON leaves codeInfo null and falls through to the caller
            // unchanged.
            codeInfo = JSON.parseObject(result, CodeInfo4.class);
          } catch (JSONException e) {
            Log.e(tag, requestUri + ": " + e);
          }
          // status 2: the request is queued instead of delivering the result
          if (codeInfo != null && codeInfo.getStatus() == 2) {
            // A queued request never reaches the caller's onSuccess, so its ResultCallback gets
            // onFinish without onResult.
            queueRequest(method, url, params, null, callback);
          } else {
            callback.onSuccess(result);
          }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
          // Logs the URL passed in, not the one with DELETE parameters added, and shows a short
          // network-error toast.
          Log.e(tag, url + ex);
          ToastUtils.showShort("网络异常");
        }

        @Override
        public void onCancelled(CancelledException cex) {
          callback.onCancelled(cex);
        }

        @Override
        public void onFinished() {
          callback.onFinished();
        }
      });
    }
  }

  /**
   * Only the method, URL and JSON params are kept; the RequestParams argument and the callback are
   * dropped. LongSparseArray.append with a key not above the last one acts as put, so two requests
   * queued in the same millisecond share a key and the later one replaces the earlier.
   */
  private void queueRequest(HttpMethod method, String url, JSONObject params, RequestParams param, Callback.CommonCallback callback) {
    PendingRequest request = new PendingRequest();
    request.method = method;
    request.url = url;
    request.params = params;
    if (pendingRequests == null) {
      pendingRequests = new LongSparseArray<>();
    }
    pendingRequests.append(System.currentTimeMillis(), request);
  }

  /**
   * Inner class holding enough to rebuild a request through request2: the method, the URL passed
   * in, and the JSON params.
   */
  private class PendingRequest {
    HttpMethod method;
    String url;
    JSONObject params;
  }
}
