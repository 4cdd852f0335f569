/*
 * First-launch walkthrough that pages through four full-screen images in a ViewPager. The start
 * button appears only on the last page, and onClick opens StartPageActivity and closes this
 * screen. initViews jumps straight to StartPageActivity when the "is" flag in the "isOne"
 * preferences is true. initPager also adds a push tag until one attempt succeeds. The static start
 * method lets BaseActivity restart the app from this screen in a fresh task.
 */
package com.talrelin.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.talrelin.platform.R;
import com.talrelin.platform.adapter.GuidePageViewPager;
import com.talrelin.platform.utils.BitmapUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页面
 */
public class GuidePageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    // 图片导航标识ID数组
    private int[] guideImages = new int[] { R.mipmap.a, R.mipmap.a_2,
            R.mipmap.a_3, R.mipmap.a_4 };

    private ViewPager viewPager;
    private Button startButton;

    private List<ImageView> imageViews;
    private GuidePageViewPager pagerAdapter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GuidePageActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every other activity in the task, so this
        // screen becomes the only one; the caller is also finished explicitly.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    private void initPager() {
		PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
		final SharedPreferences push = getSharedPreferences("push", MODE_PRIVATE);
		// The flag defaults to true, so the tag is added on first run. The callback stores !b, so
		// a successful add stops later attempts, and a failed one is retried on the next launch.
		boolean push_zzw = push.getBoolean("push_zzw", true);
		if (push_zzw) {
			pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
				@Override
				public void onMessage(boolean b, ITagManager.Result result) {
					SharedPreferences.Editor edit = push.edit();
					edit.putBoolean("push_zzw", !b);
					edit.apply();
				}
			}, "zaozhongwan");
		}
		imageViews = new ArrayList<>();
		// 导航图片
		for (int id : guideImages) {
			ImageView imageView = new ImageView(this);
			// One ImageView per image resource; FIT_XY stretches each bitmap to fill the page
			// whatever its aspect ratio.
			imageView.setImageBitmap(BitmapUtils.decodeBitmap(getResources(), id, -1, -1));
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);
		}
		// 设置pager adapter
		pagerAdapter = new GuidePageViewPager(GuidePageActivity.this, imageViews);
		viewPager.setAdapter(pagerAdapter);
    }

    /**
     * 页面引用初始化
     */
    private void initViews() {
        viewPager = findViewById(R.id.activity_guide_page_vp);
        startButton = findViewById(R.id.item_guide_paget_bt);
		SharedPreferences isOne = getSharedPreferences("isOne", MODE_PRIVATE);
		boolean is = isOne.getBoolean("is", false);
		// finish() does not end onCreate, so for returning users initPager and addListeners still
		// run before the activity closes.
		if (is) {
			Intent intent = new Intent(this, StartPageActivity.class);
			startActivity(intent);
			finish();
		}
	}

    /**
     * 事件监听器添加
     */
    private void addListeners() {
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 触发事件回调方法
     *
     * @param v
     *            事件触发对象
     */
    public void onClick(View v) {
        // Finishing after starting the next screen means Back does not return to the walkthrough.
        Intent intent = new Intent(this, StartPageActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不显示程序的标题栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // 不显示系统的标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 加载当前布局资源
        setContentView(R.layout.activity_guide_page);
        //当点击桌面启动图标时直接进入主页面
        Intent intent = this.getIntent();
        // When the launcher brings an existing task to the front, the intent carries
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT; finishing here shows the screen already on top instead
        // of replaying the guide.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {

            finish();
            return;
        }
        initViews();
        initPager();
        addListeners();
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last index is size - 1, which is 3 for the four images; every other page hides the
        // button again.
        if (position == imageViews.size() - 1) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
        }
    }


}
