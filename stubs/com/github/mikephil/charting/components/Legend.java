// Stand-in for the MPAndroidChart Legend: keeps the form of its entries.
package com.github.mikephil.charting.components;

public class Legend {

    /** Form drawn beside each legend label. */
    public enum LegendForm {
        LINE
    }

    private LegendForm form;

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
