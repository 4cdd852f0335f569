package com.talrelin.platform.utils;

import android.content.Context;

public class GlideConfiguration implements b.b.a.m.a_2 {

    @Override
    public void a(Context context, b.b.a.f_2 builder) {
        builder.a(new b.b.a.l.i.n.f_2(context, "image_catch",150000000));
    }

    @Override
    public void a(Context context, b.b.a.e_2 glide) {

    }
}
