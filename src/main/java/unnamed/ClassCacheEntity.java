package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the class cache table t_cache_object (CacheDatabaseManager's database). */
@Entity(tableName = ClassCacheEntity.TABLE_NAME)
public class ClassCacheEntity {
    public static final String TABLE_NAME = "t_cache_object";

    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "class_key")
    public String classKey;

    @ColumnInfo(name = "object_data")
    public byte[] objectData;

    @ColumnInfo(name = "update_time")
    public long updateTime;

    @ColumnInfo(name = "end_time")
    public long endTime;
}
