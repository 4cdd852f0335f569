// Stand-in for MPAndroidChart's Description (not served): a plain chart component.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
