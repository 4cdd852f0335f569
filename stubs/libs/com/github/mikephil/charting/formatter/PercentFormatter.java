// Stand-in for MPAndroidChart's PercentFormatter (not served): marks values to be shown as percentages.
package com.github.mikephil.charting.formatter;

public class PercentFormatter implements IValueFormatter {
}
