/*
 * Loads NineGridView cell images with Glide. Each URL is loaded into its ImageView, with the same
 * default mipmap shown while loading and on error.
 */
package com.talrelin.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.talrelin.platform.R;
import com.lzy.ninegrid.NineGridView;

/**
 * Only onDisplayImage loads images; getCacheImage always returns null.
 */
public class NineGridImageLoader implements NineGridView.ImageLoader {
    @Override
    public void onDisplayImage(Context context, ImageView imageView, String pic) {
        // Glide.with(context) ties the request to that context's lifecycle.
        DrawableTypeRequest<String> asDrawable = Glide.with(context).load(pic);
        asDrawable.placeholder(R.mipmap.image_defaullt);
        asDrawable.error(R.mipmap.image_defaullt);
        // into starts the load and replaces any earlier request targeting the same ImageView.
        asDrawable.into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String pic) {
        return null;
    }
}
