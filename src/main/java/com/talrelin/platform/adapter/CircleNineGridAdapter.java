/*
 * Handles taps on a circle post's attachment grid. Each tap first writes onto every ImageInfo the
 * on-screen width, height and window position of the cell it belongs to. The y position has the
 * status bar height subtracted; that height is measured once, in the constructor. The tapped index
 * then selects an entry in the attachment list, read in parallel with the ImageInfo list by the
 * same index. An "image" entry opens the library's image preview with the whole list, and a
 * "video" entry opens VideoPreviewActivity with that entry's URL.
 */
package com.talrelin.platform.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrelin.platform.activity.VideoPreviewActivity;
import com.talrelin.platform.bean.CircleDetailInfo;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：圈子九宫格适配器
 */

public class CircleNineGridAdapter extends com.lzy.ninegrid.NineGridViewAdapter {

    /**
     * Status bar height in pixels, or -1 when the reflective lookup failed. It is subtracted from
     * every cell's y position on each tap.
     */
    private int statusHeight;
    private List<CircleDetailInfo.DataBean.AttachmentBean> attachment;

    public CircleNineGridAdapter(Context context, List<ImageInfo> list,
                                 List<CircleDetailInfo.DataBean.AttachmentBean> attachment) {
        super(context, list);
        this.statusHeight = getStatusHeight(context);
        this.attachment = attachment;
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and converts
     * it to pixels for this context. Any exception is printed and -1 is returned, and subtracting
     * -1 then moves each stored y down by one pixel.
     */
    public int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            ImageInfo info = list.get(i);
            View imageView;
            // The grid draws at most getMaxSize() cells, so images past that limit reuse the last
            // cell's geometry. For example, with a maximum of 9 and 12 images, images 9 to 11 all
            // take the size and position of child 8.
            if (i < nineGridView.getMaxSize()) {
                imageView = nineGridView.getChildAt(i);
            } else {
                int npos = nineGridView.getMaxSize() - 1;
                imageView = nineGridView.getChildAt(npos);
            }
            info.imageViewWidth = imageView.getWidth();
            info.imageViewHeight = imageView.getHeight();
            int[] points = new int[2];
            imageView.getLocationInWindow(points);
            info.imageViewX = points[0];
            // The stored y is the window y minus the status bar height. For example, a cell at
            // window y 300 with a 75 pixel bar is recorded at 225.
            info.imageViewY = points[1] - statusHeight;
        }
        // Only "image" and "video" open a screen. Any other type ends the tap after the geometry
        // above has been written, and a null type throws here.
        String type = attachment.get(index).getAttachmentType();
        if (type.equals("image")) {
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            // The cast succeeds only if the passed list is a Serializable List implementation. The
            // preview receives every image, and CURRENT_ITEM gives the tapped index.
            bundle.putSerializable("IMAGE_INFO", (Serializable) list);
            bundle.putInt("CURRENT_ITEM", index);
            intent.putExtras(bundle);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else if (type.equals("video")) {
            // This branch and the image branch's transition call both need the context to be an
            // Activity.
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, VideoPreviewActivity.class);
            intent.putExtra("url", attachment.get(index).getAttachmentUrl());
            activity.startActivity(intent);
        }
    }
}
