// Stand-in for MPAndroidChart (not served here), written from the app's callers: a plain View that
// draws the bars of its BarData in groups over their x labels, each bar with its value, and a
// legend of the series labels in their colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** The bars are drawn at once; there is no animation. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data or no x labels this draws nothing, whereas MPAndroidChart shows its no-data
        // text.
        if (data == null || data.getXVals().isEmpty()) return;
        float text = paint.getTextSize(), w = getWidth(), top = text * 2.5f, bottom = getHeight() - text * 1.5f;
        float max = 0;
        for (BarDataSet set : data.getDataSets())
            for (BarEntry e : set.getEntries()) max = Math.max(max, e.getVal());
        float group = w / data.getXVals().size(), bar = group / (data.getDataSets().size() + 1);
        float x = 0;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            paint.setColor(set.getColor());
            canvas.drawRect(x, text * 0.2f, x + text, text * 1.2f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.getLabel(), x + text * 1.3f, text, paint);
            x += paint.measureText(set.getLabel()) + text * 2.5f;
            for (BarEntry e : set.getEntries()) {
                float left = e.getXIndex() * group + bar / 2 + s * bar;
                float height = max > 0 ? (bottom - top) * e.getVal() / max : 0;
                paint.setColor(set.getColor());
                canvas.drawRect(left, bottom - height, left + bar * 0.9f, bottom, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(e.getVal()), left, bottom - height - text * 0.3f, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i < data.getXVals().size(); i++)
            canvas.drawText(data.getXVals().get(i), i * group + bar / 2, getHeight() - text * 0.3f, paint);
        // The description sits at the right just above the top of the bars, whereas MPAndroidChart
        // draws it in the bottom-right corner.
        if (!description.isEmpty())
            canvas.drawText(description, w - paint.measureText(description), top - text * 0.3f, paint);
    }
}
