/*
 * Lists the teacher plans for the current live room and opens TeacherPlanDetailsActivity for a
 * tapped plan. onCreateView sets up the list, then the adapter, which also loads the credentials
 * and the room id, then the click handler. onResume reloads the whole list each time the fragment
 * becomes visible and replaces plans. The click handler reads the row position from the clicked
 * view's tag and passes that plan's fields to the details screen.
 */
package com.talrelin.platform.module.live.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.TeaCherPlanAdapter;
import com.talrelin.platform.bean.TeacherPlanInfo;
import com.talrelin.platform.module.live.LiveActivity;
import com.talrelin.platform.module.live.TeacherPlanDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//老师规划
public class TeaCherPlanFragment extends Fragment {

    private RecyclerView planList;
    private TeaCherPlanAdapter adapter;

    private int roomId;
    private int userId;
    private String tokenId;

    /**
     * Shared by the adapter and the click handler, so positions in the list match indexes here.
     * Each successful load replaces it wholesale.
     */
    private List<TeacherPlanInfo.DataListBean> plans =new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tea_cher,container,false);

        // This order lets the adapter exist before its listener is set, and lets the credentials
        // and room id be set before onResume first calls loadPlans.
        initViews(view);
        initAdapter();
        initClickListener();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPlans();
    }

    private void initAdapter(){
        // Read here rather than in loadPlans; tokenId is null and userId is 0 when nothing is
        // stored.
        SharedPreferences sp = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId=sp.getString("tokenId",null);
        userId=sp.getInt("userID",0);

        // Assumes the host activity is LiveActivity.
        roomId=((LiveActivity)getActivity()).getRoomId();

        adapter=new TeaCherPlanAdapter(getContext());
        planList.setAdapter(adapter);
    }

    private void initClickListener(){
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must be the Integer position that the adapter sets; any other tag type
                // throws ClassCastException.
                int position=(int)v.getTag();
                TeacherPlanInfo.DataListBean data = plans.get(position);

                Intent intent=new Intent(getContext(),TeacherPlanDetailsActivity.class);

                // Each plan field travels as its own extra under the key the details screen reads.
                intent.putExtra("subscript",data.getSubscript());
                intent.putExtra("enddate",data.getSubscriptenddate());
                intent.putExtra("pricetype",data.getPricetype());
                intent.putExtra("price",data.getPrice());
                intent.putExtra("info",data.getInfo());
                intent.putExtra("id",data.getId());
                startActivity(intent);
            }
        });
    }

    private void loadPlans(){
        String url="http://203.0.113.10:3999/api/article/getLesson";
        RequestParams params = new RequestParams(url);

        params.addParameter("userid",userId);
        params.addParameter("tokenid",tokenId);
        // No paging: one request returns every plan for the room.
        params.addParameter("roomid",roomId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson jsonParser=new Gson();
               TeacherPlanInfo planInfo = jsonParser.fromJson(result, TeacherPlanInfo.class);

               List<TeacherPlanInfo.DataListBean> planList = planInfo.getDataList();
                // plans and the adapter get the same list object, so a later click indexes exactly
                // the rows that are shown.
                plans =planList;
                adapter.setPlans(plans);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // getContext returns null once the fragment is detached, so the toast is shown
                // only while it is still attached.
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

    private void initViews(View view) {
        planList=view.findViewById(R.id.fragment_teacher_plan_rv);
        planList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
    }

}
