// Stand-in for MPAndroidChart 3.x (not served here): keeps the data it is given, draws nothing;
// style settings are taken and ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private T data;

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public void setTouchEnabled(boolean enabled) { }
    public void setDrawGridBackground(boolean enabled) { }
    public void setDrawBorders(boolean enabled) { }

    /**
     * Only stores the data, unlike MPAndroidChart, whose setData also prepares value formatters
     * and recomputes the chart for drawing.
     */
    public void setData(T data) { this.data = data; }
    public T getData() { return data; }
}
