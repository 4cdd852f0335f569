// Stand-in for MPAndroidChart's PieData (not served): keeps the one pie data set it is given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<IPieDataSet> {

    public PieData(IPieDataSet dataSet) {
        super(new ArrayList<IPieDataSet>());
        mDataSets.add(dataSet);
    }
}
