package com.beltezo.sms.ui.assets.view;

import android.content.Context;

import com.beltezo.sms.pro.huawei.R;
import com.github.mikephil.charting.components.MarkerView;

/**
 * The marker the transaction and asset bar charts show over the selected bar.
 */
public class TransMarkerView extends MarkerView {
    public TransMarkerView(Context context) {
        super(context, R.layout.trans_marker_view);
    }
}
