/*
 * Describes one permission to request: its name, whether it is required, an optional rationale and
 * optional screen tips. It has value equality and is Parcelable. writeToParcel and
 * PermissionCreator.createFromParcel must agree on field order: permission string, required as an
 * int, rationale string, then a presence int followed by the tips' own parcel data.
 */
package com.ixterio.permissionx

import android.os.Parcel
import android.os.Parcelable

/**
 * Permissions to request.
 */
class Permission @JvmOverloads constructor(
    /**
     * 需要申请的权限
     */
    val permission: String,
    /**
     * 该权限是否时必须的
     */
    val required: Boolean = false,
    /**
     * 权限解释文件
     */
    val rationale: String? = null,
    var screenTips: PermissionScreenTips? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all four fields, matching hashCode so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Permission) return false

        if (permission != other.permission) return false
        if (required != other.required) return false
        if (rationale != other.rationale) return false
        if (screenTips != other.screenTips) return false

        return true
    }

    /**
     * Because screenTips is mutable, changing it changes the hash; avoid changing it while the
     * object sits in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = permission.hashCode()
        result = 31 * result + (if (required) 1 else 0)
        result = 31 * result + (rationale?.hashCode() ?: 0)
        result = 31 * result + (screenTips?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Permission(permission=$permission, isRequired=$required, rationale=$rationale, screenTips=$screenTips)"
    }

    override fun writeToParcel(out: Parcel, flag: Int): Unit = with(out) {
        writeString(permission)
        writeInt(if (required) 1 else 0)
        writeString(rationale)
        // The 0/1 marker tells createFromParcel whether tip data follows.
        if (screenTips == null) {
            writeInt(0)
        } else {
            writeInt(1)
            screenTips?.writeToParcel(out, flag)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Permission> = PermissionCreator()
    }
}

class PermissionCreator : Parcelable.Creator<Permission> {

    /**
     * The non-null assertion relies on permission always being written as a non-null string.
     */
    override fun createFromParcel(src: Parcel) = Permission(
        src.readString()!!,
        src.readInt() != 0,
        src.readString(),
        if (src.readInt() == 0) {
            null
        } else {
            PermissionScreenTips.CREATOR.createFromParcel(src)
        }
    )

    override fun newArray(size: Int) = arrayOfNulls<Permission?>(size)
}
