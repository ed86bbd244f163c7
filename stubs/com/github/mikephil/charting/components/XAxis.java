// Stand-in for MPAndroidChart (not served by any registry): the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
