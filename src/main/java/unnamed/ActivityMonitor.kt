/*
 * Keeps a list of weak references to activities in the order they were added, and separately holds
 * one weak reference to whichever activity was last set as current. addActivity and removeActivity
 * change the list under the object's lock. The read methods walk the same list without taking that
 * lock. Because every entry is weak, any lookup can yield null once an activity has been
 * collected, and callers must handle that.
 */
package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

object ActivityMonitor
{
    // 存储当前的Activity
    // @Volatile 确保多线程间的可见性。
    @Volatile
    private var currentActivityRef: WeakReference<Activity>? = null

    // The newest activity sits at the end, which getTopActivity and getCurrentOrLastActivity rely
    // on; entries whose activity was collected are never pruned here.
    private val activityList = ArrayList<WeakReference<Activity>>()

    // Returns the backing list itself, so callers see later additions and removals.
    fun getActivityList(): List<WeakReference<Activity>> {
        return this.activityList
    }

    @JvmStatic
    @Synchronized
    fun addActivity(activity: Activity) {
        // Adding the same activity twice creates two entries, and removeActivity then removes only
        // the first of them.
        this.activityList.add(WeakReference(activity))
        // The message is built only inside the lambda and lists each entry, writing "null" for
        // collected ones.
        TLogWrapper.logLazy("ActivityMonitor") {
            var activityNames = ""
            for (activityRef in getActivityList()) {
                val currentActivity = activityRef.get()
                activityNames = "$activityNames${getClassName(currentActivity)},"
            }
            "AddActivity:${getClassName(activity)} \nCurrentActivityList:$activityNames"
        }
    }

    @JvmStatic
    fun getAliveActivities(): List<WeakReference<Activity>> {
        val result = ArrayList<WeakReference<Activity>>()
        for (ref in activityList) {
            val activity = ref.get()
            // Keeps only activities that are still reachable and not finishing, in list order.
            if (activity != null && !activity.isFinishing) {
                result.add(ref)
            }
        }
        return result
    }

    @JvmStatic
    fun getAllActivityRefs(): List<WeakReference<Activity>> {
        return activityList
    }

    fun getClassName(activity: Activity?): String {
        return activity?.javaClass?.name ?: "null"
    }

    @JvmStatic
    fun setCurrentActivity(activity: Activity?)
    {
        TLogWrapper.logTagged("ActivityMonitor", "CurrentActivity: ${getClassName(activity)}")
        // Passing null clears the current activity.
        currentActivityRef = if (activity != null) {
            WeakReference(activity)
        } else {
            null
        }
    }

    @JvmStatic
    fun getCurrentActivity(): Activity? {
        return currentActivityRef?.get()
    }

    fun getCurrentOrLastActivity(): Activity? {
        // Falls back to the newest list entry, which may itself be collected and give null.
        return getCurrentActivity()?: run {
            if (CollectionUtils2.isCollectionNotEmpty(activityList)) {
                activityList[activityList.size - 1].get()
            } else {
                null
            }
        }
    }

    @JvmStatic
    fun getTopActivity(): Activity? {
        // For example, with entries [A, B finishing, C collected], the alive list is [A], so A is
        // returned.
        val aliveActivityRefs = getAliveActivities()
        val listSize = aliveActivityRefs.size
        return if (listSize == 0) {
            null
        } else aliveActivityRefs[listSize - 1].get()
    }

    @JvmStatic
    @Synchronized
    fun removeActivity(activity: Activity) {
        TLogWrapper.logTagged("ActivityMonitor", "onDestroyed:" + getClassName(activity))
        val iterator = this.activityList.iterator()
        while (iterator.hasNext()) {
            val currentActivity = (iterator.next() as WeakReference<*>).get()
            // Matches by identity, removes the first match and stops.
            if (currentActivity != null && currentActivity === activity) {
                iterator.remove()
                return
            }
        }
    }


}
