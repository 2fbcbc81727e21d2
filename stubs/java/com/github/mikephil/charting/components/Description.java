// Stand-in for MPAndroidChart's components.Description: the chart's description text (empty here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public String getText() {
        return text;
    }
}
