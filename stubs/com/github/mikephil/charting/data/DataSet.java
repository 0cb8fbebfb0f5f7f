// Stand-in for MPAndroidChart 3.x (not served here): keeps the data it is given, draws nothing;
// style settings are taken and ignored.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> values;

    protected DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    @Override public int getEntryCount() { return values.size(); }
    @Override public T getEntryForIndex(int index) { return values.get(index); }

    public void setColor(int color) { }
    public void setValueTextColor(int color) { }
    public void setDrawValues(boolean enabled) { }
}
