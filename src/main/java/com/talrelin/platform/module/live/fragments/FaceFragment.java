/*
 * Shows emoji as pages of 7×4 grids in a ViewPager, and a RadioGroup switches the pager between
 * the default set and the recently used set. Each page holds 27 emoji cells followed by one delete
 * cell, and taps are passed to a FaceSelectListener. The recent list is read from RecentEmojiStore
 * in onCreate and written back under the same key in onDestroyView. onAttach must run first,
 * because it creates the store that onCreate reads. showPages and showRecentPages share pageViews:
 * each call clears it, rebuilds every page and installs a fresh adapter and page listener.
 */
package com.talrelin.platform.module.live.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talrelin.platform.R;
import com.talrelin.platform.utils.emoji.EmojiBean;
import com.talrelin.platform.utils.emoji.EmojiIndicatorView;
import com.talrelin.platform.utils.emoji.EmojiLoader;
import com.talrelin.platform.utils.emoji.RecentEmojiStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FaceFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Set in onCreateView; every show call replaces its adapter and page listener.
     */
    ViewPager viewPager;
    RadioGroup radioGroup;
    EmojiIndicatorView indicator;
    /**
     * Shared page list. Each show call clears and refills it, and the adapter it builds holds this
     * same list.
     */
    List<View> pageViews = new ArrayList<>();
    private int columns = 7; // 列数
    private int rows = 4; // 行数
    /**
     * Receives face taps and delete taps; each call is skipped while this is null.
     */
    private FaceSelectListener listener;
    ArrayList<EmojiBean> firstSetFaces;
    /**
     * The list from EmojiLoader.getRecentFaces with the stored faces appended to it in onCreate;
     * this is what the "recent" tab displays.
     */
    ArrayList<EmojiBean> recentFaces;
    /**
     * The list that is persisted. addRecentFace changes only this list, not recentFaces, so a
     * newly used face shows on the recent tab only after it is saved and loaded again.
     */
    ArrayList<EmojiBean> savedRecentFaces;
    private RecentEmojiStore emojiCache;

    // 更新页码
    private void updateIndicator(ArrayList<EmojiBean> beans) {
        // The indicator gets the same page count that showPages and showRecentPages use to build
        // pages, so dots and pages stay matched.
        indicator.initIndicator(getPageCount(beans));
    }

    @Override
    public void onAttach(Activity activity) {
        // The listener is taken from the host only when the host implements the interface;
        // otherwise it must come from setListener.
        if(activity instanceof FaceSelectListener){
            listener = (FaceSelectListener) activity;
        }
        // Must be set before onCreate, which reads the stored recent list through it.
        emojiCache = RecentEmojiStore.getInstance(activity);
        super.onAttach(activity);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.face_first_set://默认表情包
                // Both tabs make the indicator visible before rebuilding, so that it can count the
                // new pages.
                if(indicator.getVisibility() == View.GONE){
                    indicator.setVisibility(View.VISIBLE);
                }
                showPages(firstSetFaces);
                break;
            case R.id.face_recent://最近使用
                if(indicator.getVisibility() == View.GONE){
                    indicator.setVisibility(View.VISIBLE);
                }
                showRecentPages(recentFaces);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        firstSetFaces = EmojiLoader.getFirstSetFaces();
        recentFaces = EmojiLoader.getRecentFaces();
        // The stored list is fetched twice: once for the null check and once for the cast.
        try {
            // If nothing is stored under "recentFace", this starts with an empty list. On
            // IOException or ClassNotFoundException, savedRecentFaces keeps its prior value, or an
            // empty list when it had none, and that value is later written back in onDestroyView.
            if(emojiCache.getList("recentFace") != null){
                savedRecentFaces = (ArrayList<EmojiBean>) emojiCache.getList("recentFace");
            }else{
                savedRecentFaces = new ArrayList<>();
            }
            recentFaces.addAll(savedRecentFaces);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Ensures addRecentFace and onDestroyView always have a list, even after a caught
        // exception.
        if(savedRecentFaces == null){
            savedRecentFaces = new ArrayList<>();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Builds the pages immediately, so this relies on onCreate having already filled
        // firstSetFaces and recentFaces.
        View view = inflater.inflate(R.layout.fragment_face,container,false);
        viewPager = view.findViewById(R.id.face_viewPager);
        indicator = (EmojiIndicatorView) view.findViewById(R.id.face_indicator);
        RadioButton recent = view.findViewById(R.id.face_recent);
        RadioButton firstSet = view.findViewById(R.id.face_first_set);
        radioGroup = view.findViewById(R.id.face_first_rg);
        initPages();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // A write failure is only printed, and the faces added in this session are not saved.
            emojiCache.putList("recentFace",savedRecentFaces);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 记入最近使用(退出时保存)，下次打开在“最近”页
    public void addRecentFace(EmojiBean face){
        // Duplicates are detected with equals; a new face goes to the front, so the newest face
        // comes first.
        if(!savedRecentFaces.contains(face)){
            savedRecentFaces.add(0, face);
        }
    }

    public void setListener(FaceSelectListener listener) {
        this.listener = listener;
    }

    public interface FaceSelectListener{
        void onFaceSelected(EmojiBean face);
        void onDeleteClick();
    }
    private void initPages(){
        // Both sets are built in turn, and the second build replaces the first on the pager.
        showPages(firstSetFaces);
        showRecentPages(recentFaces);
        // The listener is attached before the first button is checked, so that the check can run
        // onCheckedChanged and show the pages for that button's set.
        radioGroup.setOnCheckedChangeListener(this);
        //默认选中第一个
        RadioButton defaultBt = (RadioButton) radioGroup.getChildAt(0);
        defaultBt.setChecked(true);
    }

    private void showPages(final ArrayList<EmojiBean> beans){
        updateIndicator(beans);
        pageViews.clear();
        for(int i = 0; i < getPageCount(beans);i ++){
            pageViews.add(createPageView(i,beans));
        }
        FacePagerAdapter pagerAdapter = new FacePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Holds the previously selected page so that switchPage gets both the old and the new
            // position. It restarts at 0 because a new adapter starts on page 0.
            int currentPage = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.switchPage(currentPage,position);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showRecentPages(final ArrayList<EmojiBean> beans){
        updateIndicator(beans);
        pageViews.clear();
        for(int i = 0; i < getPageCount(beans);i ++){
            pageViews.add(createPageView(i,beans));
        }
        FacePagerAdapter pagerAdapter = new FacePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int currentPage = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.switchPage(currentPage,position);
                currentPage = position;
                Toast.makeText(getContext(),"heiehi",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 每页最后一格留给删除键
    private int getPageCount(ArrayList<EmojiBean> beans){
        // 27 faces fit on a page. Example: 60 faces give 60/27 = 2 with remainder 6, so 3 pages;
        // 54 faces give exactly 2 pages; 0 faces give 0 pages, so nothing is shown.
        int remainder = beans.size() % (columns * rows -1);
        int result = beans.size() / (columns * rows -1);
        return remainder == 0 ? result : result + 1;
    }

    private View createPageView(int current,final ArrayList<EmojiBean> faces){
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_face_grid,null);
        GridView gv = v.findViewById(R.id.chart_face_gv);
        List<EmojiBean> beans = new ArrayList<>();
        // The slice is clamped to the list's end. Example: with 60 faces, page 2 takes faces 54 to
        // 60, which is 6 faces.
        beans.addAll(faces.subList(current * (columns * rows -1), (columns * rows -1) * (current + 1) > faces.size() ? faces.size():(columns * rows -1) * (current + 1)));
        // Empty cells are filled with nulls up to 27. In the example above, 6 faces plus 21 nulls
        // keep the delete cell in the last slot of the 7×4 grid.
        if(beans.size() < columns * rows -1){
            for(int i = beans.size();i < columns * rows - 1;i++){
                beans.add(null);
            }
        }
        EmojiBean delete = new EmojiBean();
        delete.setImageUri(R.drawable.face_delete);
        beans.add(delete);
        FaceGridAdapter gridAdapter = new FaceGridAdapter(beans,getActivity());
        gv.setAdapter(gridAdapter);
        gv.setNumColumns(columns);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 27 is the delete cell. Any other position passes its entry to
                // onFaceSelected, and a padding cell passes null.
                if(position == columns * rows -1){
                    if(listener != null){
                        listener.onDeleteClick();
                    }
                }else{
                    if(listener != null){
                        listener.onFaceSelected(beans.get(position));
                    }
                }
            }
        });
        return gv;
    }
    class FacePagerAdapter extends PagerAdapter{

        private List<View> pages;

        public FacePagerAdapter(List<View> pageViews) {
            pages = pageViews;
        }

        /**
         * The page views are built once in pageViews. This only detaches a view from the pager; it
         * does not destroy it.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class FaceGridAdapter extends BaseAdapter{
        private List<EmojiBean> faces;
        private Context context;

        public FaceGridAdapter(List<EmojiBean> beans,Context ctx) {
            faces = beans;
            context = ctx;
        }

        @Override
        public int getCount() {
            return faces.size();
        }

        @Override
        public Object getItem(int position) {
            return faces.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Uses the ViewHolder pattern: a new cell caches its ImageView in the tag, and a
            // recycled cell reads it back.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_face,null);
                holder.image = convertView.findViewById(R.id.face_image);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            // Null padding cells skip decoding. Other cells are decoded at 32dp in both width and
            // height.
            if(faces.get(position) != null){
                holder.image.setImageBitmap(EmojiLoader.decodeBitmap(getActivity().getResources(),faces.get(position).getImageUri(),EmojiLoader.dpToPx(getActivity(),32.0F),EmojiLoader.dpToPx(getActivity(),32.0F)));
            }
            return convertView;
        }

        class ViewHolder{
            ImageView image;
        }
    }
}
