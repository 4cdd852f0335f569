/*
 * Fragment that lists a user's current and expired subscriptions in two non-scrolling list views
 * and shows an image when there is nothing to list. The user id and token are read from the
 * autoLogin preferences when the view is created, and loadSubscriptions builds a GET request from
 * them through xUtils. The success callback parses DingyueListInfo with Gson and gives each list
 * to its own adapter. bindViews and initAdapters must run before any request, because the
 * callbacks write to the adapters and to the empty image.
 */
package com.talrelin.platform.module.me;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.TutorEndAdapter;
import com.talrelin.platform.adapter.TutorNowAdapter;
import com.talrelin.platform.bean.DingyueListInfo;
import com.talrelin.platform.customviews.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SubTutorListFragment extends Fragment {
    private NoScrollListView currentListView, expiredListView;
    private TutorNowAdapter currentAdapter;
    private TutorEndAdapter expiredAdapter;
    private String token;
    private int userId;
    private ImageView emptyView;
    /**
     * Holds the current list from the latest successful response. It starts empty and is replaced,
     * not added to, on each load.
     */
    private List<DingyueListInfo.UserSubscriptionListindateBean> currentSubscriptions = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_tutor_list_fragment1, container, false);
        // A missing token is read as null and a missing id as 0. Both still go into the request
        // URL, where %s writes null as the text null.
        SharedPreferences sp = getContext().getSharedPreferences("autoLogin", getContext().MODE_PRIVATE);
        token = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);
        bindViews(view);
        initAdapters();
        loadSubscriptions();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView in the fragment lifecycle, so the first display requests
        // the lists twice and every later return requests them once more.
        loadSubscriptions(); // 每次页面可见时加载数据
    }

    private void initAdapters() {
        currentAdapter = new TutorNowAdapter(getContext());
        currentListView.setAdapter(currentAdapter);

        expiredAdapter = new TutorEndAdapter(getContext());
        expiredListView.setAdapter(expiredAdapter);
    }

    private void loadSubscriptions() {
        String AllRecharge_url = String.format(
                "http://api.media-service.example/services/Subscription.ashx?Userid=%s&tokenID=%s&action=subscribelog&subscriptionID=0",
                userId, token);
        RequestParams requestParams = new RequestParams(AllRecharge_url);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                DingyueListInfo info = parser.fromJson(result, DingyueListInfo.class);
                currentSubscriptions = info.getUserSubscriptionListindate();
                List<DingyueListInfo.UserSubscriptionListoutdateBean> expiredSubs = info.getUserSubscriptionListoutdate();
                // The empty image shows only when both lists are empty; for example, 0 current and
                // 2 expired entries hide it. Both branches still pass the lists to the adapters,
                // so the old rows are always replaced.
                if (currentSubscriptions.size() == 0 && expiredSubs.size() == 0) {
                    // 数据为空时显示emptyView
                    currentAdapter.setBeans(currentSubscriptions);
                    expiredAdapter.setBeans(expiredSubs);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    currentAdapter.setBeans(currentSubscriptions);
                    expiredAdapter.setBeans(expiredSubs);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the adapters keep whatever rows they last had, and only the empty
                // image is made visible.
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void bindViews(View view) {
        currentListView = view.findViewById(R.id.list_view_now);
        expiredListView = view.findViewById(R.id.list_view_out);
        emptyView = view.findViewById(R.id.iv_empty);
    }
}
