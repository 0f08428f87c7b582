/*
 * Three main-thread extensions on DrawableCallback that accept a loading, error or fallback
 * drawable and ignore it, returning Unit.
 */
package unnamed

import android.graphics.drawable.Drawable

import androidx.annotation.MainThread

@MainThread
internal fun DrawableCallback.setLoadingDrawable(drawable: Drawable?) = Unit

@MainThread
internal fun DrawableCallback.setErrorDrawable(drawable: Drawable?) = Unit

@MainThread
internal fun DrawableCallback.setFallbackDrawable(drawable: Drawable?) = Unit
