// Stand-in for MPAndroidChart 3.x (not served here): keeps the data it is given, draws nothing;
// style settings are taken and ignored.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) { }
    public void setDrawFilled(boolean filled) { }
    public void setFillColor(int color) { }
    public void setFillAlpha(int alpha) { }
    public void setFillFormatter(IFillFormatter formatter) { }
    public void setLineWidth(float width) { }
    public void setDrawCircles(boolean enabled) { }
}
