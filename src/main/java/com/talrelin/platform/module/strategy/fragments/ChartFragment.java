/*
 * Builds a read-only statistics screen for one lecture id from eight server calls: seven POSTs to
 * a single endpoint that differ only in their action parameter, each filling one chart, plus a GET
 * that decides whether a subscription tip is shown. Each success callback runs the same pipeline:
 * ResponseDecoder turns the raw body into JSON, Gson parses it into a bean, and a setup method
 * styles its chart and hands the bean to a fill or bind method that turns lists into entries. The
 * requests are started together and their callbacks may arrive in any order. No chart depends on
 * another. Apart from the views, the only state written by a callback and read later is the
 * xLabels and yValues pair behind the net-value chart.
 */
package com.talrelin.platform.module.strategy.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.talrelin.platform.R;
import com.talrelin.platform.bean.ChenjiaojiegouInfo;
import com.talrelin.platform.bean.JSheadInfo;
import com.talrelin.platform.bean.LeijijingzhiInfo;
import com.talrelin.platform.bean.LeijiyingliInfo;
import com.talrelin.platform.bean.ZhouyinghuiInfo;
import com.talrelin.platform.customviews.MyMarkerView;
import com.talrelin.platform.customviews.MyMarkerView2;
import com.talrelin.platform.customviews.MyMarkerView3;
import com.talrelin.platform.utils.DateUtils;
import com.talrelin.platform.utils.ResponseDecoder;
import com.talrelin.platform.utils.StringAxisFormatter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Needs an arguments Bundle, because onCreateView reads "id" from getArguments() without a null
 * check. Setup methods that build markers or drawables first check getContext(), so a response
 * arriving after detach is dropped for those charts.
 */
public class ChartFragment extends Fragment {

    /**
     * Read from the "autoLogin" preferences. It is null when never saved, and String.format then
     * writes the text "null" into request URLs.
     */
    private String tokenId;
    /**
     * Defaults to 0 when the "userID" preference is missing. It is formatted with %s, so 0 becomes
     * "0" in the URL.
     */
    private int userId;
    /**
     * Taken from the arguments. It is placed unquoted into the JSON body, so "42" yields
     * {"id":42}, and it goes into the subscription query string as is.
     */
    private String lectureId;

    /**
     * Each of the seven chart views is filled by exactly one request callback in requestAllData.
     */
    private LineChart jingzhiChart;
    private HorizontalBarChart yueyingkuiChart;
    private HorizontalBarChart zhouyingliChart;
    private HorizontalBarChart pinpaiyingkuiChart;
    private PieChart chengjiaojiegouChart;
    private LineChart yinglinengliChart;
    private LineChart geyexiguanChart;

    /**
     * Only used by the touch listeners, to stop this scroll view from taking drags meant for the
     * bar charts.
     */
    private NestedScrollView chartScrollView;

    /**
     * Both lists start empty and are replaced wholesale by the profitTrade response. The values
     * must parse as floats in updateNetValueChart, or Float.parseFloat throws
     * NumberFormatException.
     */
    private List<String> xLabels = new ArrayList<>();
    private List<String> yValues = new ArrayList<>();

    /**
     * Its visibility is decided only by loadSubscriptionStatus. When that call fails or returns
     * early, it keeps the layout's visibility.
     */
    private TextView subscribeTipView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        SharedPreferences sp = getContext().getSharedPreferences("autoLogin", Context.MODE_PRIVATE);
        tokenId = sp.getString("tokenId", null);
        userId = sp.getInt("userID", 0);

        Bundle bundle = getArguments();
        lectureId = bundle.getString("id");

        // bindViews must run before the listeners and requests, since both dereference the chart
        // fields. The network calls are asynchronous, so the view is returned before any chart has
        // data.
        bindViews(view);
        setScrollTouchListeners();
        requestAllData();
        loadSubscriptionStatus();
        return view;
    }

    /**
     * Applied only to the three horizontal bar charts, the ones left with drag enabled inside the
     * scrolling page.
     */
    private void setScrollTouchListeners() {
        zhouyingliChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On any action other than ACTION_UP the parent is told not to intercept, so a
                // drag stays with the chart. ACTION_UP hands control back so the page can scroll
                // again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    chartScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    chartScrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the chart's own touch handling
                // still runs after this listener.
                return false;
            }
        });
        yueyingkuiChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    chartScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    chartScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        pinpaiyingkuiChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    chartScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    chartScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * Each id must exist in fragment_chart, or the matching field stays null and later calls on it
     * throw.
     */
    private void bindViews(View view) {
        chartScrollView = view.findViewById(R.id.chart_scroll_view);
        jingzhiChart = view.findViewById(R.id.jingzhi_chart);
        yueyingkuiChart = view.findViewById(R.id.yueyingkui_chart);
        yinglinengliChart = view.findViewById(R.id.yinglinengli_chart);
        zhouyingliChart = view.findViewById(R.id.zhouyingli_chart);
        pinpaiyingkuiChart = view.findViewById(R.id.pinpaiyingkui_chart);
        geyexiguanChart = view.findViewById(R.id.geyexiguan_chart);
        chengjiaojiegouChart =  view.findViewById(R.id.chengjiaojiegou_chart);
        subscribeTipView = view.findViewById(R.id.tv_bottom);
    }

    /**
     * All seven requests share one URL carrying userId and tokenId in the query and one
     * requestData body. For lectureId "42" every body holds requestData={"id":42}, and only the
     * action value changes.
     */
    private void requestAllData() {
        String url = String.format("http://api.lecture.example/services/daoshiEntry.ashx?Userid=%s&tokenID=%s",
                userId, tokenId);
        String request1BaseInfo = String.format("{\"id\":%s}", lectureId);

        RequestParams params1 = new RequestParams(url);
        params1.addBodyParameter("action", "profitTrade");
        params1.addBodyParameter("requestData",request1BaseInfo);
        x.http().post(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String decodeJson = ResponseDecoder.decode(result);
                LeijijingzhiInfo info = new com.google.gson.Gson().fromJson(decodeJson, LeijijingzhiInfo.class);
                // Both lists are stored before setupNetValueChart runs, because the marker, the
                // axis formatter and updateNetValueChart all read these fields.
                xLabels = info.getData().getResponseData().getX();
                yValues = info.getData().getResponseData().getY();
                setupNetValueChart();
            }
            // Every failure, cancel and finish callback is empty, so a failed request leaves its
            // chart without data and shows nothing to the user.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });

        RequestParams params2 = new RequestParams(url);
        params2.addBodyParameter("action", "monthTrade");
        params2.addBodyParameter("requestData",request1BaseInfo);
        x.http().post(params2, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String decodeJson = ResponseDecoder.decode(result);
                ZhouyinghuiInfo info = new com.google.gson.Gson().fromJson(decodeJson, ZhouyinghuiInfo.class);
                // The month, week and futures actions share the ZhouyinghuiInfo shape, so one
                // setupBarChart serves all three with a different chart and legend label.
                setupBarChart(yueyingkuiChart, info, "月盈亏");
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });

        RequestParams params3 = new RequestParams(url);
        params3.addBodyParameter("action", "tradeDatas");
        params3.addBodyParameter("requestData", request1BaseInfo);
        x.http().post(params3, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String decodeJson = ResponseDecoder.decode(result);
                LeijiyingliInfo info = new com.google.gson.Gson().fromJson(decodeJson, LeijiyingliInfo.class);
                // The tradeDatas response must hold at least three y series, because bindYieldData
                // reads indexes 0 to 2.
                setupYieldChart(info);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });

        RequestParams params4 = new RequestParams(url);
        params4.addBodyParameter("action", "weekTrade");
        params4.addBodyParameter("requestData",request1BaseInfo);
        x.http().post(params4, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String decodeJson = ResponseDecoder.decode(result);
                ZhouyinghuiInfo info = new com.google.gson.Gson().fromJson(decodeJson, ZhouyinghuiInfo.class);
                setupBarChart(zhouyingliChart, info, "周盈亏");
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });

        RequestParams params5 = new RequestParams(url);
        params5.addBodyParameter("action", "futuresTrade");
        params5.addBodyParameter("requestData", request1BaseInfo);
        x.http().post(params5, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String decodeJson = ResponseDecoder.decode(result);
                ZhouyinghuiInfo info = new com.google.gson.Gson().fromJson(decodeJson, ZhouyinghuiInfo.class);
                setupBarChart(pinpaiyingkuiChart, info, "品牌盈亏");
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });

        RequestParams params6 = new RequestParams(url);
        params6.addBodyParameter("action", "dayProfit");
        params6.addBodyParameter("requestData", request1BaseInfo);
        x.http().post(params6, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String decodeJson = ResponseDecoder.decode(result);
                LeijiyingliInfo info = new com.google.gson.Gson().fromJson(decodeJson, LeijiyingliInfo.class);
                // The dayProfit response uses the same bean as tradeDatas but needs only two y
                // series, read by bindIndexData.
                setupIndexChart(info);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });

        RequestParams params7 = new RequestParams(url);
        params7.addBodyParameter("action", "statTrade");
        params7.addBodyParameter("requestData", request1BaseInfo);
        x.http().post(params7, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String decodeJson = ResponseDecoder.decode(result);
                ChenjiaojiegouInfo info = new com.google.gson.Gson().fromJson(decodeJson, ChenjiaojiegouInfo.class);
                // The statTrade response supplies name and value pairs that become pie slices.
                setupPieChart(info);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 设置净值
     */
    private void setupNetValueChart() {
        // A null context means the fragment is no longer attached. The marker and the fill
        // drawable both need a context, so nothing is drawn, though xLabels and yValues stay
        // stored.
        if (getContext() == null) {
            return;
        }
        jingzhiChart.setDrawGridBackground(false);
        jingzhiChart.setPinchZoom(true);
        // The marker receives the xLabels list itself, so it reads labels by entry position.
        MarkerView mv = new MyMarkerView(getContext(), R.layout.custom_marker_view, xLabels);
        mv.setChartView(jingzhiChart); // For bounds control
        jingzhiChart.setMarker(mv); // Set the marker to the chart
        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        llXAxis.setTextSize(10f);
        XAxis xAxis = jingzhiChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Limits the x axis to about five labels, however many points there are.
        xAxis.setLabelCount(5);
        jingzhiChart.getXAxis().setEnabled(true);
        Legend l = jingzhiChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        // Entries use their list index as x (0, 1, 2…), so the formatter receives positions that
        // line up with xLabels.
        xAxis.setValueFormatter(new StringAxisFormatter(xLabels));
        YAxis leftAxis = jingzhiChart.getAxisLeft();
        // Clears limit lines left on the left axis by any earlier call.
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        // Only the left axis shows values. The right axis would duplicate it.
        jingzhiChart.getAxisRight().setEnabled(false);
        Legend legend = jingzhiChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        // Data is attached before animateX, so the animation plays over the new points.
        updateNetValueChart();
        jingzhiChart.animateX(2500);
        jingzhiChart.getDescription().setEnabled(false);
    }

    /**
     * Each y string becomes an entry at its index. For example, ["1.00","1.05"] gives (0,1.0) and
     * (1,1.05). If the chart already holds a data set, its values are swapped in place and both
     * the data and the chart are notified so axis ranges are recomputed. Otherwise a styled set is
     * built and attached.
     */
    private void updateNetValueChart() {
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < yValues.size(); i++) {
            float val = Float.parseFloat(yValues.get(i));
            values.add(new Entry(i, val));
        }
        DataSet set1;

        if (jingzhiChart.getData() != null &&
                ((LineData) jingzhiChart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet)((LineData)jingzhiChart.getData()).getDataSetByIndex(0);
            set1.setValues(values);
            ((LineData) jingzhiChart.getData()).notifyDataChanged();
            // Without notifying both the data object and the chart, cached min/max values and axis
            // bounds would still reflect the old points.
            jingzhiChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(values, "累计净值");
            set.setDrawIcons(false);
            set.enableDashedLine(10f, 5f, 0f);
            set.setColor(Color.RED);
            set.setCircleColor(Color.RED);
            set.setLineWidth(1f);
            // The circle radius is near zero so individual points effectively disappear, leaving
            // only the dashed line and its fill.
            set.setCircleRadius(0.001f);
            set.setDrawCircleHole(false);
            // Values are not printed on the line. A point's value appears through the marker when
            // it is highlighted.
            set.setDrawValues(false);
            set.setValueTextSize(9f);
            set.setDrawFilled(true);
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            // set the filled area
            set.setFormSize(10f);
            // Devices below level 18 get a solid fill colour instead of the gradient drawable.
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_red);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(-16777216);
            }

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            // invalidate forces a redraw with the newly attached data.
            jingzhiChart.setData(data);
            jingzhiChart.invalidate();
        }
    }

    /**
     * 设置周盈利 月盈亏 品牌盈亏
     */
    private void setupBarChart(HorizontalBarChart iChart, ZhouyinghuiInfo mInfo, String label) {
        // Shared by the month, week and futures charts. The response's x list holds the amounts
        // and its y list holds the text labels, the reverse of the line charts. The marker is
        // given that label list.
        if (getContext() == null) {
            return;
        }
        iChart.setPinchZoom(true);
        iChart.setDrawBarShadow(false);
        iChart.setDrawValueAboveBar(false);
        iChart.getDescription().setEnabled(false);
        // All scaling and double-tap zoom is off and only dragging remains, which is why these
        // charts get the scroll-interception listener.
        iChart.setScaleXEnabled(false);
        iChart.setScaleYEnabled(false);
        iChart.setScaleEnabled(false);
        iChart.setDoubleTapToZoomEnabled(false);
        // if more than 50 entries are displayed in the chart, no values will be
        // drawn
        iChart.setMaxVisibleValueCount(50);
        iChart.setDragEnabled(true);
        MarkerView markerView = new MyMarkerView(getContext(), R.layout.custom_marker_view, mInfo.getData().getResponseData().getY());
        markerView.setChartView(iChart);
        iChart.setMarker(markerView);
        iChart.setDrawGridBackground(false);

        // In a horizontal bar chart the XAxis runs vertically along the bars, hence the local
        // name. It is configured and then disabled, so no category labels are shown.
        XAxis yAxis = iChart.getXAxis();
        yAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setLabelCount(12, true);
        yAxis.setEnabled(false);

        // The left value axis keeps its line and grid lines. The right copy is configured and then
        // disabled.
        AxisBase xAxisLeft = iChart.getAxisLeft();
        xAxisLeft.setDrawAxisLine(true);
        xAxisLeft.setDrawGridLines(true);


        YAxis xAxisRight = iChart.getAxisRight();
        xAxisRight.setDrawAxisLine(true);
        xAxisRight.setDrawGridLines(false);
        xAxisRight.setEnabled(false);

        fillBarData(iChart, mInfo, label);
        // Bars sit 10 units apart, so for n entries the data spans 0 to 10·(n−1). This call moves
        // the viewport to x = n before the visible range is fixed.
        iChart.moveViewTo(mInfo.getData().getResponseData().getX().size(), 0f, YAxis.AxisDependency.LEFT);
        // Setting both the maximum and the minimum to 150 pins the window at 15 bar slots, so
        // longer histories must be dragged through.
        iChart.setVisibleXRangeMaximum(150f);
        iChart.setVisibleXRangeMinimum(150f);
        // The axis maximum is n·10+10. With 3 bars at 0, 10 and 20 it is 40, leaving room above
        // the last bar.
        iChart.getXAxis().setAxisMaximum((float)(mInfo.getData().getResponseData().getX().size() * 10 + 10));
        // The minimum is pushed 10 below the one computed from the data, for example from 0 to
        // −10, giving the first bar the same padding. It must run after fillBarData has set the
        // data.
        iChart.getXAxis().setAxisMinimum((float)iChart.getXAxis().getAxisMinimum() - 10f);

        // No half-bar padding is added automatically, because the axis limits above already
        // provide the margins.
        iChart.setFitBars(false);
        iChart.animateY(2500);

        Legend l = iChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        // 显示隐藏图例
        iChart.getLegend().setEnabled(false);

    }

    private void fillBarData(HorizontalBarChart iChart, ZhouyinghuiInfo mInfo, String label) {
        // Entry i sits at x = 10·i with the amount as its value and the matching y string as its
        // data object. For example, amounts [120, −30] give (0,120) in red and (10,−30) in green.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        List<Float> mList = mInfo.getData().getResponseData().getX();
        // The label list must be at least as long as the amount list, or msList.get(i) throws
        // IndexOutOfBoundsException.
        List<String> msList = mInfo.getData().getResponseData().getY();

        List<Integer> colors1 = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            Float fee = mList.get(i);
            yVals1.add(new BarEntry(10f * i, fee, msList.get(i)));
            // Only strictly positive amounts are red, so a zero amount is coloured green.
            if (fee > 0) {
                colors1.add(Color.RED);
            } else {
                colors1.add(Color.GREEN);
            }
        }

        // On reuse only the entry values are replaced. The colour list is applied only when the
        // set is first created.
        if (iChart.getData() != null && ((BarData) iChart.getData()).getDataSetCount() > 0) {
            ((BarDataSet) ((BarData) iChart.getData()).getDataSetByIndex(0)).setValues(yVals1);
            ((BarData) iChart.getData()).notifyDataChanged();
            iChart.notifyDataSetChanged();
        } else {
            com.github.mikephil.charting.data.BaseDataSet<BarEntry> set = new BarDataSet(yVals1, label);
            set.setColors(colors1);
            set.setDrawIcons(false);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // A bar width of 9 against 10-unit spacing leaves a one-unit gap between bars.
            data.setBarWidth(9f);

            iChart.setData(data);
        }
    }

    private void fillPieData(ChenjiaojiegouInfo mInfo){


        // Each list item's integer value and name become one slice. Since setupPieChart enables
        // percent values before calling this, the slices are labelled as shares of the total.
        // Values 30 and 10 show as 75% and 25%.
        ArrayList<PieEntry> entries = new ArrayList<>();
        List<ChenjiaojiegouInfo.DataBean.ResponseDataBean.DataListBean> dataListBeenList = mInfo.getData().getResponseData().getDataList();
        for (int i = 0; i < dataListBeenList.size(); i++) {

            int chenjiaolog = dataListBeenList.get(i).getValue();
            String chenjiaoname = dataListBeenList.get(i).getName();
            entries.add(new PieEntry(chenjiaolog, chenjiaoname));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);


        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Five library palettes and holo blue are concatenated into one list. MPAndroidChart
        // cycles through a set's colours by index, so more slices than colours simply reuse them
        // from the start.
        for (int c : com.github.mikephil.charting.utils.ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : com.github.mikephil.charting.utils.ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : com.github.mikephil.charting.utils.ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : com.github.mikephil.charting.utils.ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(com.github.mikephil.charting.utils.ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // Labels are drawn outside their slices, joined by two-part connector lines whose lengths
        // are set here.
        dataSet.setValueLinePart1OffsetPercentage(80f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.BLACK);

        chengjiaojiegouChart.setData(pieData);
        // A null highlight array clears any slice left selected by an earlier fill.
        chengjiaojiegouChart.highlightValues((Highlight[]) null);
        chengjiaojiegouChart.invalidate();
    }

    /**
     * 成交结构
     */
    private void setupPieChart(ChenjiaojiegouInfo mInfo){

        // Percent mode must be on before fillPieData runs, because the PercentFormatter set there
        // formats the already-converted values.
        chengjiaojiegouChart.setUsePercentValues(true);
        chengjiaojiegouChart.getDescription().setEnabled(false);
        chengjiaojiegouChart.setExtraOffsets(5, 10, 5, 5);

        chengjiaojiegouChart.setDragDecelerationFrictionCoef(0.95f);


        // This later call overrides the offsets set just above, so these margins are the ones in
        // effect.
        chengjiaojiegouChart.setExtraOffsets(20f, 0f, 20f, 0f);
        // With the hole disabled, the hole and transparent-circle colour, alpha and radius
        // settings below have no visible effect unless the hole is turned back on.
        chengjiaojiegouChart.setDrawHoleEnabled(false);
        chengjiaojiegouChart.setHoleColor(Color.WHITE);

        chengjiaojiegouChart.setTransparentCircleColor(Color.WHITE);
        chengjiaojiegouChart.setTransparentCircleAlpha(110);

        chengjiaojiegouChart.setHoleRadius(70f);
        chengjiaojiegouChart.setTransparentCircleRadius(61f);

        chengjiaojiegouChart.setDrawCenterText(true);

        chengjiaojiegouChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chengjiaojiegouChart.setRotationEnabled(true);
        chengjiaojiegouChart.setHighlightPerTapEnabled(true);

        // Data is set before animateY so the pie animates in with its slices.
        fillPieData(mInfo);

        chengjiaojiegouChart.animateY(1400, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);

        Legend l = chengjiaojiegouChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        //   隐藏图例
        l.setEnabled(false);
    }

    /**
     * 设置个业稀关流水
     */
    private void bindIndexData(LeijiyingliInfo mInfo) {
        // 数据一
        String sName1 = mInfo.getData().getResponseData().getY().get(0).getTitle();
        // Series 0 and 1 of the response supply a title and float list each, so the response needs
        // at least two series. Series two is prepared first, series one second, and both are added
        // to the LineData in the order one, two.
        List<Float> yValue1 = mInfo.getData().getResponseData().getY().get(0).getData();
        // 数据二
        String sName2 = mInfo.getData().getResponseData().getY().get(1).getTitle();
        List<Float> yValue2 = mInfo.getData().getResponseData().getY().get(1).getData();
        DataSet set1;
        DataSet set2;
        // 设置数据二
        ArrayList<Entry> values2 = new ArrayList<Entry>();
        for (int i = 0; i < yValue2.size(); i++) {
            float value = yValue2.get(i);
            values2.add(new Entry(i, value));
        }
        if (geyexiguanChart.getData() != null &&
                ((LineData) geyexiguanChart.getData()).getDataSetCount() > 0) {
            set2 = (LineDataSet)((LineData) geyexiguanChart.getData()).getDataSetByIndex(0);
            set2.setValues(values2);
            ((LineData) geyexiguanChart.getData()).notifyDataChanged();
            geyexiguanChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(values2, sName2);
            set.setDrawIcons(false);
            set.enableDashedLine(10f, 5f, 0f);
            // Series two gets a dark blue-grey line and its own fill drawable, separate from
            // series one's red line and fill.
            set.setColor(Color.rgb(46,69,84));
            set.setCircleColor(Color.rgb(46,69,84));
            set.setLineWidth(1f);
            set.setCircleRadius(0.001f);
            set.setDrawCircleHole(false);
            set.setDrawValues(false);
            set.setValueTextSize(9f);
            set.setDrawFilled(true);
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            // set the filled area
            set.setFormSize(10f);
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_hui_2);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(-16777216);
            }
            set2 = set;
        }
        // 设置数据二结束
        // 设置数据1
        ArrayList<Entry> values1 = new ArrayList<Entry>();
        for (int i = 0; i < yValue1.size(); i++) {
            float value = yValue1.get(i);
            values1.add(new Entry(i, value));
        }
        if (geyexiguanChart.getData() != null &&
                ((LineData) geyexiguanChart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet)((LineData) geyexiguanChart.getData()).getDataSetByIndex(0);
            set1.setValues(values1);
            ((LineData) geyexiguanChart.getData()).notifyDataChanged();
            geyexiguanChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(values1, sName1);
            set.setDrawIcons(false);
            set.enableDashedLine(10f, 5f, 0f);
            set.setColor(Color.RED);
            set.setCircleColor(Color.RED);
            set.setLineWidth(1f);
            set.setCircleRadius(0.001f);
            set.setDrawCircleHole(false);
            set.setDrawValues(false);
            set.setValueTextSize(9f);
            set.setDrawFilled(true);
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            // set the filled area
            set.setFormSize(10f);
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_hui);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(-16777216);
            }
            set1 = set;

            // The list is assembled only inside the second creation branch. Both branches test the
            // same condition, so on a first fill set2 has already been created above.
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            geyexiguanChart.setData(data);
            geyexiguanChart.invalidate();
        }
        // 设置数据一结束
    }

    /**
     * 逐日权益
     * @param info
     */
    private void setupIndexChart(LeijiyingliInfo info){
        // Mirrors the net-value chart setup but takes its date labels from the response's x list,
        // uses the second marker layout, and binds two series through bindIndexData.
        if (getContext() == null) {
            return;
        }
        List<String> xDateStrs = info.getData().getResponseData().getX();
        geyexiguanChart.setDrawGridBackground(false);
        geyexiguanChart.setPinchZoom(true);

        // The marker gets the response's x strings so it can show the date at the highlighted
        // index.
        MarkerView mv = new MyMarkerView2(getContext(), R.layout.custom_marker_view_2, xDateStrs);
        mv.setChartView(geyexiguanChart); // For bounds control
        geyexiguanChart.setMarker(mv); // Set the marker to the chart
        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = geyexiguanChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5);
        geyexiguanChart.getXAxis().setEnabled(true);
        Legend l = geyexiguanChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        // As with the net-value chart, entries are indexed 0..n−1, so the formatter looks up date
        // labels by position in the x list.
        xAxis.setValueFormatter(new StringAxisFormatter(xDateStrs));
        YAxis leftAxis = geyexiguanChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        geyexiguanChart.getAxisRight().setEnabled(false);

        Legend legend = geyexiguanChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        // Binding happens after the axes and legend are configured and before animateX, so the
        // animation covers the freshly attached data.
        bindIndexData(info);
        geyexiguanChart.animateX(2500);
        // 右下脚 分类
        geyexiguanChart.getDescription().setEnabled(false);
    }


    private void setupYieldChart(LeijiyingliInfo info) {
        if (getContext() == null) {
            return;
        }
        // The date labels drive both the third marker and the axis formatter, so their positions
        // must match the indexes of the series values.
        List<String> xDateStrs = info.getData().getResponseData().getX();

        yinglinengliChart.setDrawGridBackground(false);
        yinglinengliChart.setPinchZoom(true);

        MarkerView mv = new MyMarkerView3(getContext(), R.layout.custom_marker_view_3, xDateStrs);
        mv.setChartView(yinglinengliChart); // For bounds control
        yinglinengliChart.setMarker(mv); // Set the marker to the chart
        LimitLine llXAxis = new LimitLine(10f, "Index 10");
        llXAxis.setLineWidth(4f);
        llXAxis.enableDashedLine(10f, 10f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_BOTTOM);
        llXAxis.setTextSize(10f);

        XAxis xAxis = yinglinengliChart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5);
        yinglinengliChart.getXAxis().setEnabled(true);
        Legend l = yinglinengliChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        xAxis.setValueFormatter(new StringAxisFormatter(xDateStrs));
        YAxis leftAxis = yinglinengliChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        yinglinengliChart.getAxisRight().setEnabled(false);

        Legend legend = yinglinengliChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

        // Fills three series through bindYieldData. The response must contain at least three
        // entries in its y list.
        bindYieldData(info);
        yinglinengliChart.animateX(2500);
        // 右下脚 分类
        yinglinengliChart.getDescription().setEnabled(false);
    }

    /**
     * 数据
     * @param mInfo
     */
    private void bindYieldData(LeijiyingliInfo mInfo) {
        // 数据一
        String sName1 = mInfo.getData().getResponseData().getY().get(0).getTitle();
        // Series three is prepared first, then two, then one, and all three go into the LineData
        // in the order one, two, three. MPAndroidChart draws data sets in list order, so series
        // three is drawn last, on top.
        List<Float> yValue1 = mInfo.getData().getResponseData().getY().get(0).getData();
        // 数据二
        String sName2 = mInfo.getData().getResponseData().getY().get(1).getTitle();
        List<Float> yValue2 = mInfo.getData().getResponseData().getY().get(1).getData();
        // 数据三
        String sName3 = mInfo.getData().getResponseData().getY().get(2).getTitle();
        List<Float> yValue3 = mInfo.getData().getResponseData().getY().get(2).getData();

        DataSet set3;
        DataSet set2;
        DataSet set1;


        // 设置第三个数据
        ArrayList<Entry> values3 = new ArrayList<Entry>();
        for (int i = 0; i < yValue3.size(); i++) {
            float value = yValue3.get(i);
            values3.add(new Entry(i, value));
        }
        if (yinglinengliChart.getData() != null &&
                ((LineData) yinglinengliChart.getData()).getDataSetCount() > 0) {
            set3 = (LineDataSet)((LineData) yinglinengliChart.getData()).getDataSetByIndex(0);
            set3.setValues(values3);
            ((LineData) yinglinengliChart.getData()).notifyDataChanged();
            yinglinengliChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(values3, sName3);
            set.setDrawIcons(false);
            set.enableDashedLine(10f, 5f, 0f);
            // Series three is teal and series two dark blue-grey, while series one below is red.
            // All three share the same fade_hui fill drawable.
            set.setColor(Color.rgb(99,172,178));
            set.setCircleColor(Color.rgb(99,172,178));
            set.setLineWidth(1f);
            set.setCircleRadius(0.001f);
            set.setDrawCircleHole(false);
            set.setDrawValues(false);
            set.setValueTextSize(9f);
            set.setDrawFilled(true);
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            // set the filled area
            set.setFormSize(10f);
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_hui);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(-16777216);
            }
            set3 = set;
        }
        // 设置第三个数据结束
        // 设置第二个数据
        ArrayList<Entry> values2 = new ArrayList<Entry>();
        for (int i = 0; i < yValue2.size(); i++) {
            float value = yValue2.get(i);
            values2.add(new Entry(i, value));
        }
        if (yinglinengliChart.getData() != null &&
                ((LineData) yinglinengliChart.getData()).getDataSetCount() > 0) {
            set2 = (LineDataSet)((LineData) yinglinengliChart.getData()).getDataSetByIndex(0);
            set2.setValues(values2);
            ((LineData) yinglinengliChart.getData()).notifyDataChanged();
            yinglinengliChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(values2, sName2);
            set.setDrawIcons(false);
            set.enableDashedLine(10f, 5f, 0f);
            set.setColor(Color.rgb(46,69,84));
            set.setCircleColor(Color.rgb(46,69,84));
            set.setLineWidth(1f);
            set.setCircleRadius(0.001f);
            set.setDrawCircleHole(false);
            set.setDrawValues(false);
            set.setValueTextSize(9f);
            set.setDrawFilled(true);
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            // set the filled area
            set.setFormSize(10f);
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_hui);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(-16777216);
            }
            set2 = set;
        }
        // 设置第二个数据结束
        // 设置数据1
        ArrayList<Entry> values1 = new ArrayList<Entry>();
        for (int i = 0; i < yValue1.size(); i++) {
            float value = yValue1.get(i);
            values1.add(new Entry(i, value));
        }
        if (yinglinengliChart.getData() != null &&
                ((LineData) yinglinengliChart.getData()).getDataSetCount() > 0) {
            set1 = (LineDataSet)((LineData) yinglinengliChart.getData()).getDataSetByIndex(0);
            set1.setValues(values1);
            ((LineData) yinglinengliChart.getData()).notifyDataChanged();
            yinglinengliChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set = new LineDataSet(values1, sName1);
            set.setDrawIcons(false);
            set.enableDashedLine(10f, 5f, 0f);
            set.setColor(Color.RED);
            set.setCircleColor(Color.RED);
            set.setLineWidth(1f);
            set.setCircleRadius(0.001f);
            set.setDrawCircleHole(false);
            set.setDrawValues(false);
            set.setValueTextSize(9f);
            set.setDrawFilled(true);
            set.setFormLineWidth(1f);
            set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            // set the filled area
            set.setFormSize(10f);
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.fade_hui);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(-16777216);
            }
            set1 = set;

            // As in bindIndexData, the list is built only in the final creation branch, relying on
            // the two earlier branches having taken their creation paths under the same condition.
            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            yinglinengliChart.setData(data);
            yinglinengliChart.invalidate();
        }
        // 设置数据一结束
    }



    /**
     * 获取主页信息
     */
    private void loadSubscriptionStatus() {
        // The subscription query carries the token, the user id and the lecture id as the
        // subscription id, each formatted with %s.
        String url = String.format("http://api.lecture.example/services/getLectureInfo.ashx?tokenid=%s&Userid=%s&SubscriptionID=%s", tokenId, userId, lectureId);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback){
            }

            @Override
            public void onCancelled(Callback.CancelledException cex){
            }

            @Override
            public void onSuccess(String result){
                String decodeJson = ResponseDecoder.decode(result);
                com.google.gson.Gson parse = new com.google.gson.Gson();
                JSheadInfo info;
                info = parse.fromJson(decodeJson,JSheadInfo.class);
                // A null bean, for example from an empty decoded body, ends processing and leaves
                // the tip as it is.
                if(info == null) {
                    return;
                }
                String isSubscribe = info.getSubscriptioninfo().getIsSubscribe();
                String endTimeStr = info.getSubscriptioninfo().getSubscriptionEndTime();

                // A missing subscription flag likewise leaves the tip's visibility unchanged.
                if (isSubscribe == null) {
                    return;
                }

                try{
                    // "0" always shows the tip. "1" shows it only when the end date is at most 7
                    // days from now as counted by DateUtils.daysBetween. Any other value hides it.
                    if (isSubscribe.equals("0")) {
                        subscribeTipView.setVisibility(View.VISIBLE);
                    } else if (isSubscribe.equals("1")) {
                        Date endDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm:ss");
                        // For an end time three days ahead, dayDiff is 3 and the tip is shown. For
                        // thirty days ahead it is hidden.
                        int dayDiff = DateUtils.daysBetween(new Date(System.currentTimeMillis()), endDate);
                        if (dayDiff <= 7) {
                            subscribeTipView.setVisibility(View.VISIBLE);
                        } else {
                            subscribeTipView.setVisibility(View.GONE);
                        }
                    } else {
                        subscribeTipView.setVisibility(View.GONE);
                    }
                }catch (ParseException ex){
                    // An end time that does not match "yyyy-MM-dd HH:mm:ss" is only logged, so the
                    // tip keeps whatever visibility it had.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
