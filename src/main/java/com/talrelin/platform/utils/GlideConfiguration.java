/*
 * Configures Glide's disk image cache as an app-internal cache directory named "image_catch"
 * capped at 150,000,000 bytes; no extra components are registered.
 */
package com.talrelin.platform.utils;

import android.content.Context;

public class GlideConfiguration implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "image_catch",150000000));
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide) {

    }
}
