// Stand-in for NineGridView's NineGridView (not served): lays out up to nine cells, loading each through the static ImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {

    private static ImageLoader mImageLoader;

    private int maxImageSize = 9;
    private int gridSpacing;
    private int columnCount;
    private int rowCount;
    private int gridWidth;
    private int gridHeight;
    private List<ImageInfo> mImageInfo;
    private NineGridViewAdapter mAdapter;

    /**
     * The attrs are passed only to the superclass and the spacing is fixed at 3dp, whereas the
     * library's NineGridView reads its spacing, maximum count, single-image size and mode from XML
     * attributes.
     */
    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public int getMaxSize() {
        return maxImageSize;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        mImageInfo = adapter.getImageInfo();
        removeAllViews();
        if (mImageInfo == null || mImageInfo.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int imageCount = Math.min(mImageInfo.size(), maxImageSize);
        columnCount = imageCount == 4 ? 2 : 3;
        rowCount = (imageCount + columnCount - 1) / columnCount;
        for (int i = 0; i < imageCount; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.onImageItemClick(getContext(), NineGridView.this, index, mAdapter.getImageInfo());
                }
            });
            addView(imageView);
            if (mImageLoader != null) {
                mImageLoader.onDisplayImage(getContext(), imageView, mImageInfo.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            int totalWidth = width - getPaddingLeft() - getPaddingRight();
            gridWidth = (totalWidth - gridSpacing * 2) / 3;
            // A single image fills two cells plus one spacing. For example, 300px across with 9px
            // spacing gives cells of 94px and a single image of 197px, whereas the library sizes a
            // lone image from its single-image size and ratio.
            if (getChildCount() == 1) {
                // 单张图片占两格宽
                gridWidth = gridWidth * 2 + gridSpacing;
            }
            gridHeight = gridWidth;
            height = gridHeight * rowCount + gridSpacing * (rowCount - 1) + getPaddingTop() + getPaddingBottom();
            int spec = MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int rowNum = i / columnCount;
            int columnNum = i % columnCount;
            int left = (gridWidth + gridSpacing) * columnNum + getPaddingLeft();
            int top = (gridHeight + gridSpacing) * rowNum + getPaddingTop();
            getChildAt(i).layout(left, top, left + gridWidth, top + gridHeight);
        }
    }

    public interface ImageLoader {

        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }
}
