/*
 * Builds news tabs from a category list fetched at runtime, with one NewsFragment per category
 * that receives its category code as the "code" argument. onCreateView finds the views, then
 * creates the pager adapter with empty lists (reading the token and user id on the way), then
 * requests the categories. On success both lists are cleared, refilled in matching order and
 * pushed to the adapter. A header icon steps to the next tab and wraps to the first.
 */
package com.talrelin.platform.module.shixun.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.talrelin.platform.R;
import com.talrelin.platform.adapter.LivePagerAdapter;
import com.talrelin.platform.bean.NewTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.google.gson.Gson;

public class NewTabFragment extends Fragment implements View.OnClickListener {
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private LivePagerAdapter adapter;
    /**
     * Parallel lists shared with the adapter; only the category response fills them.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private int userId;
    private String tokenId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_iv_xl:
                // Steps forward one tab and wraps. With 4 titles, position 3 gives 4, which is not
                // below 4, so it jumps to 0. With no categories loaded, size 0 also sends it to 0.
                int size = titles.size();
                int position = viewPager.getCurrentItem();
                int newPosi = position + 1;
                if (newPosi < size) {
                    viewPager.setCurrentItem(newPosi);
                } else {
                    viewPager.setCurrentItem(0);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_tab, container, false);
        initViews(view);
        setupViewPager();
        initPlaceholder();
        // loadCategories depends on the token and user id that setupViewPager reads and on the
        // adapter it creates.
        loadCategories();
        return view;
    }

    private void loadCategories() {
        String url = String.format("http://api.streamhub.example/services/getNews.ashx?type=categories&Userid=%s&tokenid=%s",
                userId + "", tokenId);
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser = new Gson();
                List<NewTypeInfo.NewscategorieslistBean> newscategorieslist = jsonParser.fromJson(result, NewTypeInfo.class).getNewscategorieslist();
                // Clearing both lists before refilling keeps titles and fragments index-aligned.
                // The same list objects are then handed to the adapter again.
                fragments.clear();
                titles.clear();
                for (int i = 0; i < newscategorieslist.size(); i++) {
                    int code = newscategorieslist.get(i).getCode();
                    titles.add(newscategorieslist.get(i).getName());
                    Fragment fragment = new NewsFragment();
                    Bundle data = new Bundle();
                    // Each page learns its category through the "code" argument.
                    data.putInt("code", code);
                    fragment.setArguments(data);
                    fragments.add(fragment);
                }
                adapter.setFragmentsAndTitles(fragments, titles);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The response may arrive when the fragment has no context, so the toast is
                // skipped in that case.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setupViewPager() {
        // Credentials are read here, before loadCategories builds its URL. The defaults are a null
        // token and user id 0.
        SharedPreferences preferences = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = preferences.getString("tokenId", null);
        userId = preferences.getInt("userID", 0);
        adapter = new LivePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Starts the adapter with the empty lists, so the pager has an adapter before the
        // categories arrive.
        adapter.setFragmentsAndTitles(fragments, titles);
    }

    private void initPlaceholder() {
    }

    private void initViews(View view) {
        ImageView background = view.findViewById(R.id.iv_background);

        LayoutInflater.from(getContext());
        tabLayout = (XTabLayout) view.findViewById(R.id.fragment_tab_layout);

        viewPager = view.findViewById(R.id.fragment_view_pager);
        RelativeLayout rl = view.findViewById(R.id.rl_bar);
        view.findViewById(R.id.fragment_iv_xl).setOnClickListener(NewTabFragment.this);
    }
}
