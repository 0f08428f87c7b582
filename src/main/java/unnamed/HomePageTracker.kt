package unnamed

import android.content.Context

/** Reports the home page's exposure when it is set up and how long it stayed when it goes. */
class HomePageTracker(private val context: Context) {

    private var startTime = 0L

    fun start() {
        startTime = DateUtils.now()
        EventTracker.exposure("首页_曝光").send()
    }

    fun stop() {
        EventTracker.event("首页_停留").duration(DateUtils.now() - startTime).send()
    }
}
