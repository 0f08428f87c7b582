/*
 * Resolves ViewModels for a LifecycleOwner through Koin. getScope casts the owner to
 * ComponentCallbacks, which throws ClassCastException if it is not one. getViewModel passes that
 * scope to ViewModelResolutionKt.c.
 */
package unnamed

import android.content.ComponentCallbacks

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import org.koin.androidx.viewmodel.ViewModelResolutionKt

fun LifecycleOwner.getScope(): j32 {
    return hg0.a(this as ComponentCallbacks)
}

fun <T : ViewModel> LifecycleOwner.getViewModel(
    clazz: e22<T>,
    qualifier: he3?,
    parameters: (() -> vu0)?
): T {
    return ViewModelResolutionKt.c(getScope(), o35(clazz, this, qualifier, null, parameters))
}
