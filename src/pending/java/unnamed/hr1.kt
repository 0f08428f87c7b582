/*
 * Declares an abstract type supplying an optional Drawable and an optional gr1.
 */
package unnamed

import android.graphics.drawable.Drawable

abstract class hr1 {

    abstract fun a(): Drawable?

    abstract fun b(): gr1?

}
