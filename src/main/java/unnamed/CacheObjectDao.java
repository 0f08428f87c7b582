/*
 * Room DAO for t_cache_object: finds a ClassCacheEntity by class_key, or inserts one and returns
 * its row id.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

@Dao
public interface CacheObjectDao {
    //根据classKey查询
    @Query("SELECT * FROM t_cache_object WHERE class_key = :key")
    ClassCacheEntity query(String key);

    @Insert
    long insert(ClassCacheEntity cacheObject);
}
