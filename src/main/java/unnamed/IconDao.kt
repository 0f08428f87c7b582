/*
 * Stores and reads icon rows in the t_icon table through BaseDao's insert, rawQuery, exists and
 * update helpers, with IconInfo mapped to the iconPOID, iconName and iconUrl columns. Lookups by
 * name and by id both go through queryIcon, which builds at most one IconInfo from the first
 * matching row and closes the cursor in every case.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor

/** Dao of the Icon */
object IconDao : BaseDao() {

    /**
     * 添加一个图标
     *
     * @return 返回 iconID
     */
    fun insertIcon(iconInfo: IconInfo): Long {
        // 设定值
        val cv = ContentValues(2)
        cv.put("iconName", iconInfo.iconName)
        cv.put("iconUrl", iconInfo.iconUrl)
        return insert("t_icon", null, cv)
    }

    /**
     * 获取一个图标
     */
    fun getIconByName(iconName: String): IconInfo? {
        val sql = "SELECT iconPOID, iconName, iconUrl FROM t_icon WHERE iconName = ? "
        val args = arrayOf(iconName)
        // When several rows share a name, only the first row the query returns is used; no match
        // gives null.
        return queryIcon(sql, args)
    }

    /**
     * 获取一个图标
     */
    fun getIconById(iconID: Long): IconInfo? {
        val sql = "SELECT iconPOID, iconName, iconUrl FROM t_icon WHERE iconPOID = ? "
        val args = arrayOf(iconID.toString())
        return queryIcon(sql, args)
    }

    /**
     * 是否存在该名称的图标
     */
    fun hasIconByName(iconName: String): Boolean {
        val sql = "SELECT iconPOID, iconName, iconUrl FROM t_icon WHERE iconName = ? "
        val args = arrayOf(iconName)
        return exists(sql, args)
    }

    /**
     * 查询
     *
     * @param sql  查询SQL语句
     * @param args 参数值
     */
    private fun queryIcon(sql: String, args: Array<String>): IconInfo? {
        // 数据库读取游标
        var cursor: Cursor? = null
        var iconInfo: IconInfo? = null
        try {
            cursor = rawQuery(sql, args)
            if (cursor.moveToNext()) {
                iconInfo = mapCursorToIcon(cursor)
            }
        } finally {
            // Runs even when rawQuery or the mapping throws, so the cursor is released before the
            // exception propagates.
            cursor?.close()
        }
        return iconInfo
    }

    /**
     * 封装结果
     *
     * @param cursor 游标
     */
    private fun mapCursorToIcon(cursor: Cursor): IconInfo {
        val iconInfo = IconInfo()
        // getColumnIndex finds each column by name, so every SELECT feeding this mapper must list
        // all three columns.
        iconInfo.iconPOID = cursor.getLong(cursor.getColumnIndex("iconPOID"))
        iconInfo.iconName = cursor.getString(cursor.getColumnIndex("iconName"))
        iconInfo.iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"))
        return iconInfo
    }

    fun updateIcon(iconInfo: IconInfo): Boolean {
        val iconId = iconInfo.iconPOID
        // 设定值
        val cv = ContentValues(2)
        cv.put("iconName", iconInfo.iconName)
        cv.put("iconUrl", iconInfo.iconUrl)
        // Matches by iconPOID, so the id must already be set; true only when at least one row
        // changed.
        return update("t_icon", cv, "iconPOID = ?", arrayOf(iconId.toString())) > 0
    }
}
