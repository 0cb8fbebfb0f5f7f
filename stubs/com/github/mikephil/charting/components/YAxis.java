// Stand-in for MPAndroidChart 3.x (not served here): keeps what it is given, draws nothing.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
