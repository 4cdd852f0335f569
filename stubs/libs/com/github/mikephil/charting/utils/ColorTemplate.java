// Stand-in for MPAndroidChart's ColorTemplate (not served): a few plain colour sets (own picks, not the library's values).
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * Each set here has three colours; the library's same-named sets have five, different ones.
     */
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(200, 230, 235), Color.rgb(150, 200, 210), Color.rgb(100, 170, 185)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 90, 110), Color.rgb(250, 160, 60), Color.rgb(250, 220, 90)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(190, 170, 220), Color.rgb(170, 210, 170), Color.rgb(240, 200, 170)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(190, 40, 50), Color.rgb(240, 140, 20), Color.rgb(60, 150, 70)
    };
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(180, 240, 140), Color.rgb(250, 240, 140), Color.rgb(250, 200, 140)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
