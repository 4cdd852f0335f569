/*
 * Shows a plan's HTML description and its price or renewal deadline from Intent extras, with a pay
 * button that opens SubscriptionActivity unless the plan is off shelf. initViews binds webView,
 * priceView and payButton. loadIntentData then loads the extras and the content, and
 * refreshPriceView formats the price line from those values. Both later steps dereference the
 * bound views, and refreshPriceView needs the extras already read, so this order must hold. The
 * back key first walks the WebView's history before leaving the activity.
 */
package com.talrelin.platform.module.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrelin.platform.JinNiuApp;
import com.talrelin.platform.R;
import com.talrelin.platform.activity.BaseActivity;
import com.talrelin.platform.module.strategy.SubscriptionActivity;
import com.talrelin.platform.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TeacherPlanDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView priceView;//价格控件
    /**
     * 1 makes the pay button show a toast instead of opening SubscriptionActivity.
     */
    public int offShelf;   //是否下架
    public int subscriptType;//0：立即购买，1：续费
    public int priceType;//1 ：月费，2:季费,3:年费
    public int price;
    public String endDate;
    private Button payButton;
    public int planId;
    private String info;
    public String appToken;
    private WebView webView;
    private String lessonUrl = "file:///android_asset/curriculumplan/lessondetail.html";
    /**
     * Two %s slots: the first is the image width, the second the HTML body; words break anywhere,
     * text is justified, and images scale to that width with automatic height.
     */
    String htmlTemplate = "<html> <head> <style type=text/css> *"
            + "{word-break:break-all;text-align:justify;text-justify:inter-ideograph;} img {width:%s !important; height:auto !important;}"
            + "</style> </head><body>%s</body></html>";       //webView css模板

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_plan_details;
    }

    @Override
    protected void initViews() {
        FrameLayout titleBar = findViewById(R.id.activity_teacher_plan_details_fl);

        priceView = findViewById( R.id.activity_tv_price );   //价格
        payButton = findViewById( R.id.activity_bt_pay );       //购买按钮
        payButton.setOnClickListener(this);

        // 初始化WebView、配置WebView
        webView = findViewById(R.id.activity_webview);                             //课程内容
        // Enabled before any content is loaded in loadIntentData.
        webView.getSettings().setJavaScriptEnabled(true);                                   //通过webView设置javaScript开关，默认是关闭的
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        // 加载课程数据
        loadIntentData();
        // 初始化价格
        refreshPriceView();

    }

    //加载课程数据
    private void loadIntentData() {
        JinNiuApp application = (JinNiuApp)getApplication();
        application.getUserId();
        appToken = application.getTokenId();

        Intent intent = getIntent();
        subscriptType = intent.getIntExtra( "subscript", 0 );
        endDate = intent.getStringExtra( "enddate" ); //获取结束日期
        priceType = intent.getIntExtra( "pricetype", 0 );   //获取费用类型 ，1、2、3分别为月费 季费 年费
        price = intent.getIntExtra( "price", 0 );
        info = intent.getStringExtra( "info" );
        planId = intent.getIntExtra( "id", 0 ); //获取课程id

        //下架
        offShelf = intent.getIntExtra("Isundercarriage", 0);

        //本地载入课程内容
        webView.loadUrl( lessonUrl );
        //对手机页面内容大小进行适配
        String webContent = String.format( htmlTemplate, "100%", info );
        webView.loadDataWithBaseURL( null, webContent, "text/html", "utf-8", null );
    }

    //购买按钮点击事件监听
    @Override
    public void onClick( View v ) {
        switch ( v.getId() ){
            case R.id.activity_bt_pay:
                // Off-shelf plans only get a toast; otherwise the plan id is passed as a string
                // (planId 15 gives "15") with goodstype 2.
                if(offShelf == 1){
                    Toast.makeText(TeacherPlanDetailsActivity.this, "该课程已下架", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent( this, SubscriptionActivity.class );
                    intent.putExtra( "goodstype", 2 );
                    intent.putExtra( "id", String.valueOf( planId ) );
                    startActivity( intent );
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //WebView返回上一个浏览网页
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Back steps through pages visited inside the WebView first, and leaves the activity only
        // when there is no WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    //立即购买带价格
    //续费 截至xx日期
    private void refreshPriceView() {

        // Purchase mode: the price gets a month, quarter or year suffix (price 30 with priceType 2
        // shows "30金币/季"); a priceType outside 1–3 leaves priceView untouched.
        if ( subscriptType == 0 ) {
            payButton.setText( "立即购买" );
            switch (priceType){
                case 1:
                    priceView.setText( price + "金币/月");
                    break;
                case 2:
                    priceView.setText( price + "金币/季");
                    break;
                case 3:
                    priceView.setText( price + "金币/年");
                    break;
            }
        } else if ( subscriptType == 1 ) {
            payButton.setText( "续费" );
            try {
                Date ed = DateUtils.parseDate( endDate, "yyyy" );        //结束年份
                Date parseDate = DateUtils.parseDate( endDate, "yyyy-MM-dd HH:mm:ss" );    //结束时间
                Date sysDate = new Date(System.currentTimeMillis());	//系统时间
                SimpleDateFormat ff=new SimpleDateFormat("yyyy"); 	//年份格式
                int y1 = Integer.parseInt(ff.format(ed));
                int y2 = Integer.parseInt(ff.format(sysDate));
                ff=new SimpleDateFormat("MM月dd日");
                String formatDate = "";
                // An end date in the current year shows only month and day; any other year uses
                // DateUtils.formatChineseDate.
                if(y1==y2){
                    formatDate=ff.format(parseDate);
                }else{
                    formatDate = DateUtils.formatChineseDate( parseDate );
                }

                priceView.setText( "截止日期" + formatDate );
                priceView.setTextColor( Color.rgb( 97, 97, 97 ) );
                // setTextSize(float) takes scaled pixels, so this is 15sp.
                priceView.setTextSize( 15 );
            } catch ( ParseException e ) {
                e.printStackTrace();
            }
        }
    }
}
