// Stand-in for MPAndroidChart (not served by any registry): the chart a line's fill level is worked out for.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;

public interface LineDataProvider {
    YAxis getAxisLeft();
}
