// Stand-in for MPAndroidChart's IValueFormatter (not served): the type of a data value formatter.
package com.github.mikephil.charting.formatter;

public interface IValueFormatter {
}
