// Stand-in for MPAndroidChart (not served by any registry here):
// com.github.mikephil.charting.components.Description.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
