// Stand-in for MPAndroidChart 3.x (not served here): keeps the data it is given, draws nothing;
// style settings are taken and ignored.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private float axisMinimum;

    public void setDrawGridLines(boolean enabled) { }
    public void setGridColor(int color) { }
    public void setAxisLineColor(int color) { }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMinimum() { return axisMinimum; }
    public void setAxisMaximum(float max) { }
}
