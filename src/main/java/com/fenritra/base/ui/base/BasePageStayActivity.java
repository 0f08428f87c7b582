package com.fenritra.base.ui.base;

import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.DateUtils;
import unnamed.EventTracker;

/**
 * 页面停留时长
 */
public abstract class BasePageStayActivity extends BaseRefreshActivity {
    public long pageStayTime;//页面停留时长
    public long resumeTime;//页面resume时间

    /**
     * While resumed, this is the live time since the last resume; otherwise it is the value stored
     * at the last pause. A resume at 1000 read at 4000 gives 3000, in DateUtils.now units.
     */
    public final long getStayDuration() {
        if (resumed) {
            return DateUtils.now() - resumeTime;
        } else {
            return pageStayTime;
        }
    }

    public abstract String getPageStayName();

    @Override
    public String[] getExtraEventNames() {
        return new String[0];
    }

    public final void reportPageStay(){
        String pageStayName = getPageStayName();
        if (StringUtils.isNotEmpty(pageStayName)) {
            EventTracker.event(pageStayName)
                    .duration(getStayDuration())
                    .send();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stored at pause so onStop reports a fixed duration.
        pageStayTime = DateUtils.now() - resumeTime;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = DateUtils.now();
    }

    @Override
    public void onStop() {
        super.onStop();
        TLogWrapper.logTagged(getClass().getSimpleName(), "tp: "+pageStayTime);
        // Reported on every stop and skipped when getPageStayName returns an empty name.
        reportPageStay();
    }
}
