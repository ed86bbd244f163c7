// Stand-in for MPAndroidChart (not served by any registry): the chart's description label (the app only switches it off).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
