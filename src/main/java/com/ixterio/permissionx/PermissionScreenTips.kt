/*
 * Holds the icon bitmap, title and description for a permission explanation screen, with value
 * equality and Parcelable support. The two factories build camera and storage tips from drawable
 * and string resources and convert the drawable to a Bitmap. writeToParcel writes icon, title and
 * desc in that order, and PermissionScreenTipsCreator reads them back in the same order.
 */
package com.ixterio.permissionx

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

class PermissionScreenTips(val icon: Bitmap?, val title: String?, val desc: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PermissionScreenTips) return false

        // Bitmap does not override equals, so icons match only when they are the same object;
        // equal pixels in separate bitmaps make the tips unequal.
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (desc != other.desc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PermissionScreenTips(icon=$icon, title=$title, desc=$desc)"
    }

    override fun writeToParcel(out: Parcel, flag: Int) = with(out) {
        // writeParcelable writes a null marker when icon is null, and readParcelable then returns
        // null.
        writeParcelable(icon, flag)
        writeString(title)
        writeString(desc)
    }

    companion object {

        fun createCameraTips(context: Context): PermissionScreenTips {
            // If the drawable is not found, the safe call yields a null icon rather than failing;
            // toBitmap uses the drawable's intrinsic size.
            return PermissionScreenTips(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_permission_camera
                )?.toBitmap(),
                context.getString(R.string.permission_camera_title),
                context.getString(R.string.permission_camera_desc)
            )
        }

        fun createStorageTips(context: Context): PermissionScreenTips {
            return PermissionScreenTips(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_permission_storage
                )?.toBitmap(),
                context.getString(R.string.permission_storage_title),
                context.getString(R.string.permission_storage_desc)
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PermissionScreenTips> = PermissionScreenTipsCreator()
    }
}

class PermissionScreenTipsCreator : Parcelable.Creator<PermissionScreenTips> {

    override fun createFromParcel(src: Parcel) = PermissionScreenTips(
        src.readParcelable(PermissionScreenTips::class.java.classLoader),
        src.readString(),
        src.readString()
    )

    override fun newArray(size: Int) = arrayOfNulls<PermissionScreenTips?>(size)
}
