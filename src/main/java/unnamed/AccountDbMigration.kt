/*
 * Adds serverGroupId and serverGroupSequence columns to t_account, so rows that already exist get
 * -1 in each. migrate runs just this step, and running it twice on one database makes SQLite
 * reject the duplicate column.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

/**
 * 账户数据库迁移工具类
 */
object AccountDbMigration {

    /**
     * 为账户表添加服务器分组相关字段
     */
    fun addServerGroupColumns(database: SQLiteDatabase) {
        // 为t_account表添加serverGroupId列，默认值为-1
        database.execSQL("alter table 't_account' add COLUMN serverGroupId long DEFAULT '-1'")
        
        // 为t_account表添加serverGroupSequence列，默认值为-1
        database.execSQL("alter table 't_account' add COLUMN serverGroupSequence int DEFAULT '-1'")
    }

    /**
     * 执行账户数据库迁移操作
     */
    fun migrate(db: SQLiteDatabase) {
        addServerGroupColumns(db)
    }
}
