/*
 * Forwards callbacks to a target it holds only weakly. The keys are copied when the wrapper is
 * built. Once the target is collected, the name is empty and results are dropped.
 */
package unnamed

import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * 以弱引用持有目标，防止内存泄漏
 */
class WeakEventListener(target: BundleCallback) : BundleCallback {
    private val targetRef: WeakReference<BundleCallback> = WeakReference(target)
    private val tags: Array<String> = target.getKeys()
    override fun getName(): String {
        val target = targetRef.get()
        return target?.getName() ?: ""
    }

    override fun getKeys(): Array<String> {
        return tags
    }

    override fun onResult(event: String, eventArgs: Bundle) {
        val target = targetRef.get()
        target?.onResult(event, eventArgs)
    }
}
