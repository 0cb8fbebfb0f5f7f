// Stand-in for MPAndroidChart 3.x (not served here): keeps the data it is given, draws nothing;
// style settings are taken and ignored.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public void setEnabled(boolean enabled) { }
    public void setTextColor(int color) { }
}
