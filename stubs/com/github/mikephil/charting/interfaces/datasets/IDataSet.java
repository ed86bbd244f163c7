// Stand-in for MPAndroidChart (not served by any registry): a series of entries as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {
    List<T> getValues();

    int getEntryCount();

    int getColor();

    int getHighLightColor();

    boolean isDrawIconsEnabled();

    boolean isDrawValuesEnabled();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
