// Stand-in for MPAndroidChart (not served by any registry): the chart's legend and the shape of its keys.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { LINE }

    private LegendForm form = LegendForm.LINE;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
