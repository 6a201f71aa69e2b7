// Stand-in for MPAndroidChart (not served here), written from the app's callers: the bars of one
// series, with the label shown in the legend and the colour they are drawn in.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

public class BarDataSet {

    private final ArrayList<BarEntry> entries;
    private final String label;
    /**
     * Gray by default, unlike MPAndroidChart's light blue.
     */
    private int color = Color.GRAY;

    public BarDataSet(ArrayList<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    public ArrayList<BarEntry> getEntries() {
        return entries;
    }
}
