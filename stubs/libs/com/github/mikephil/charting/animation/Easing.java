// Stand-in for MPAndroidChart's Easing (not served): the easing options a chart animation can take.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
