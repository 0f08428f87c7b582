// Stand-in for MPAndroidChart (not served by any registry here): com.github.mikephil.charting.components.Legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
