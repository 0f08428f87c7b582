/*
 * Works out decode sample sizes and scale factors that bring an image to a requested size under
 * fill or fit scaling.
 */
package unnamed

import androidx.annotation.Px
import kotlin.math.max
import kotlin.math.min

object SampleSizeCalculator {

    @JvmStatic
    fun calculateSampleSize(
        @Px
        outWidth: Int,
        @Px
        outHeight: Int,
        @Px
        reqWidth: Int,
        @Px
        reqHeight: Int,
        scaleType: ScaleMode
    ): Int {
        // Integer division then highestOneBit rounds down to a power of two: 4000/900 is 4 and
        // stays 4, 3000/900 is 3 and becomes 2; reqWidth and reqHeight must be nonzero or this
        // throws.
        val widthSafeSample = Integer.highestOneBit(outWidth / reqWidth)
        val heightSafeSample = Integer.highestOneBit(outHeight / reqHeight)

        val safeSample = when (scaleType) {
            // FILL takes the smaller sample so both sides stay at least the requested size; FIT
            // takes the larger so the image fits inside.
            ScaleMode.FILL -> min(widthSafeSample, heightSafeSample)
            ScaleMode.FIT -> max(widthSafeSample, heightSafeSample)
        }

        // A source smaller than requested gives 0 from highestOneBit, raised here to 1.
        return safeSample.coerceAtLeast(1)
    }

    /**
     * Calculates how much times the target is bigger then scaled image needs to be consumed.
     */
    @JvmStatic
    fun calculateScaleFactor(
        @Px
        width: Double,
        @Px
        height: Double,
        @Px
        reqWidth: Double,
        @Px
        reqHeight: Double,
        scaleType: ScaleMode
    ): Double {
        val widthFactor = reqWidth / width
        val heightFactor = reqHeight / height
        val scaleFactor = when (scaleType) {
            // FILL picks the larger factor so the scaled image covers the target, FIT the smaller
            // so it fits inside: 100x50 to 200x200 gives 4 and 2.
            ScaleMode.FILL -> max(widthFactor, heightFactor)
            ScaleMode.FIT -> min(widthFactor, heightFactor)
        }
        return scaleFactor
    }

    @JvmStatic
    fun calculateScaleFactorForSizes(
        @Px
        width: Int,
        @Px
        height: Int,
        @Px
        reqWidth: Int,
        @Px
        reqHeight: Int,
        scaleType: ScaleMode
    ): Double {
        // Dividing as Double means a zero width or height gives Infinity instead of throwing.
        val widthFactor = reqWidth.toDouble() / width
        val heightFactor = reqHeight.toDouble() / height
        val scaleFactor = when (scaleType) {
            ScaleMode.FILL -> max(widthFactor, heightFactor)
            ScaleMode.FIT -> min(widthFactor, heightFactor)
        }
        return scaleFactor
    }
}
