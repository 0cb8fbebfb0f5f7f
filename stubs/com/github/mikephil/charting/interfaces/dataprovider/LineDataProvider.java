// Stand-in for MPAndroidChart 3.x (not served here): keeps the data it is given, draws nothing;
// style settings are taken and ignored.
package com.github.mikephil.charting.interfaces.dataprovider;

/** Implemented by LineChart, so a test can pass the chart to an IFillFormatter. */
public interface LineDataProvider {
}
