// Stand-in for MPAndroidChart's IDataSet (not served): the type of a chart's data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
}
