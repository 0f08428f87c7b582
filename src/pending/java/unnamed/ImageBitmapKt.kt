package unnamed

import androidx.compose.ui.graphics.ImageBitmap

/**
 * Copy a rectangle from the bitmap into an [buffer] of signed 32-bit ARGB integer pixels.
 *
 * @param buffer the target array of pixels.
 * @param startX the x coordinate of the first pixel that will be read from the bitmap.
 * @param startY the y coordinate of the first pixel that will be read from the bitmap.
 * @param width the width of the rectangle of pixels that will be read from the bitmap.
 * @param height the height of the rectangle of pixels that will be read from the bitmap.
 * @param bufferOffset how far into the [buffer] the pixels will be written.
 * @param stride how many pixels will be skipped between rows in the buffer.
 */
fun ImageBitmap.readPixels(
    buffer: IntArray,
    startX: Int = 0,
    startY: Int = 0,
    width: Int = this.width,
    height: Int = this.height,
    bufferOffset: Int = 0,
    stride: Int = width
) {
    // In Kotlin a member function beats an extension with the same signature. This call therefore
    // reaches ImageBitmap's own readPixels, not this function. Defaults copy the whole bitmap, and
    // stride defaults to width.
    this.readPixels(buffer, startX, startY, width, height, bufferOffset, stride)
}
