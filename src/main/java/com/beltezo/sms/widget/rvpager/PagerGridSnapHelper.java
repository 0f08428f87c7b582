package com.beltezo.sms.widget.rvpager;

import androidx.recyclerview.widget.PagerSnapHelper;

/** Makes a paged grid settle on whole pages after a fling or drag. */
public class PagerGridSnapHelper extends PagerSnapHelper {
}
