package com.talrelin.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.talrelin.platform.R;
import com.lzy.ninegrid.NineGridView;

/**
 * Only the three-argument a loads images; the one-argument a always returns null.
 */
public class NineGridImageLoader implements NineGridView.b_2 {
    @Override
    public void a(Context context, ImageView imageView, String pic) {
        b.b.a.a_2 asDrawable = b.b.a.e_2.b(context).a(pic);
        asDrawable.b_5(R.mipmap.image_defaullt);
        asDrawable.a_8(R.mipmap.image_defaullt);
        asDrawable.a(imageView);
    }

    @Override
    public Bitmap a(String pic) {
        return null;
    }
}
