/*
 * Stages a batch of cached log rows in a SQLite temporary table private to this instance, then
 * reads them back grouped and turns them into an upload JSON. createTempTable must run first,
 * because insertIntoTempTable and dropTempTable return false when the table is absent and
 * queryUploadData reads from it. beginTransaction must be paired with endTransaction or
 * commitTransaction. Each method fetches the database afresh through
 * DatabaseHelpers.forProvider(dbProvider). Failures are logged through dbProvider.logger and
 * reported as an empty list, null or false, except the IllegalArgumentException for an invalid
 * preset parameter.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.feidee.bigdatalog.dao.DataDao;
import com.feidee.bigdatalog.data.eventdata.impl.DataEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从缓存表中查询待上传数据集以及上传数据集JSONObject的构造
 *
 */
public class UploadCacheHelper {
    /**
     * Supplies both the database lookup and the logger used by every method.
     */
    public LogConfig.DbProvider dbProvider;
    /**
     * The name is fixed per instance at construction, so every method of this object addresses the
     * same table.
     */
    public final String tempTableName = "t_temp_upload_" + hashCode();//类哈希值保证完全一样的多个临时表操作不会冲突

    public UploadCacheHelper(LogConfig.DbProvider databaseProvider) {
        dbProvider = databaseProvider;
    }

    /**
     * 构造创建临时表的语句
     */
    public final String buildCreateTempTableSql(DaoConfig daoConfig) {
        // Returns an empty string for a null or illegal config, and createTempTable treats that as
        // failure.
        if (daoConfig == null || !daoConfig.isLegal()) {
            return "";
        }
        // WHERE 1=0 copies the source table's columns but no rows; SQLite's CREATE TABLE AS
        // carries over no constraints or indexes.
        return "CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * from " + daoConfig.getTableName() + " WHERE 1=0";
    }

    /**
     * 从临时表分页查询待上传数据
     * @param groupPageParamValueFromCommonData 提供分组参数值的公共数据
     * @param dataDaoFromCommonData 用于从游标构造数据
     * @param groupByValuesSize 查询条数上限
     */
    public List<DataEvent> queryUploadData(DataEvent groupPageParamValueFromCommonData,
                                                      DataDao dataDaoFromCommonData,
                                                      int groupByValuesSize) {
        if (groupPageParamValueFromCommonData == null) {//无参数集
            return new ArrayList<>();
        }

        ContentValues groupParams = groupPageParamValueFromCommonData.getGroupParamValues();
        if (groupParams == null) {
            return new ArrayList<>();
        }

        //去掉PARAMS当前的预设参数
        for (ParamSpec param : UploadParams.PARAMS) {
            if (!param.isValid()) {
                throw new IllegalArgumentException("getUploadDataFromUploadCache 过滤预设参数存在非法参数");
            }
            groupParams.remove(param.name);
        }
        //有效性判断
        if (groupParams == null || groupParams.size() == 0) {
            return new ArrayList<>();
        }
        //拆分为分页字符串和分页参数
        String[][] splitResult = SqlUtils.splitValues(groupParams);
        String[] selectionArgs = splitResult[1];
        String[] pageSelection = splitResult[0];
        if (pageSelection == null || selectionArgs == null) {
            return new ArrayList<>();
        }
        // 构造查询
        SqlBuilder sub = new SqlBuilder();
        sub.from(tempTableName)
                .orderBy(new ParamSpec[]{UploadParams.COLUMN_INSERT_TIME})
                .limit(groupByValuesSize);
        SqlBuilder topLevel = new SqlBuilder();
        String sql = topLevel.fromSubQuery(sub)
                .where(pageSelection)
                .build();
        if (TextUtils.isEmpty(sql)) {
            return new ArrayList<>();
        }

        SQLiteDatabase localDatabase = DatabaseHelpers.forProvider(dbProvider).getDatabase();
        if (localDatabase == null) {
            return new ArrayList<>();
        }
        //查询
        Cursor cursor = null;
        List<DataEvent> resultList = new ArrayList<>();
        try {
            cursor = localDatabase.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                DataEvent currentUploadData = dataDaoFromCommonData.createData(cursor);
                if (currentUploadData == null || !currentUploadData.isLegal()) {//丢弃无效数据
                    continue;
                }
                resultList.add(currentUploadData);
            }
        } catch (Exception e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * 构造上传数据
     * @param commonParams 公共参数
     * @param list 待上传的对象集
     * @return 上传用的JSON
     */
    public JSONObject buildUploadJson(DataEvent commonParams, List<DataEvent> list) {
        //有效性判断
        if (commonParams == null || list == null || list.size() == 0) {
            return null;
        }
        // The common fields go once under "commons" and each item's event JSON goes in list order
        // under "events"; three items give {"commons":{...},"events":[e1,e2,e3]}.
        JSONObject commonJSON = commonParams.toCommonJSON();

        JSONArray eventsJSON = new JSONArray();
        for (DataEvent item : list) {
            eventsJSON.put(item.toEventJSON());
        }

        JSONObject result = new JSONObject();
        try {
            result.put("commons", commonJSON);
            result.put("events", eventsJSON);
        } catch (JSONException e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
            return null;
        } catch (Exception e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
            return null;
        }

        return result;
    }

    /**
     * 开启事务
     */
    public boolean beginTransaction() {
        SQLiteDatabase localDatabase = DatabaseHelpers.forProvider(dbProvider).getDatabase();

        // Nothing is started when the database is missing or closed. A true result must be
        // followed by endTransaction or commitTransaction.
        if (localDatabase == null || !localDatabase.isOpen()) {
            return false;
        }

        localDatabase.beginTransaction();
        return true;
    }

    /**
     * 检查临时表是否存在
     */
    public final boolean tempTableExists(SQLiteDatabase db) {
        Cursor cursor = null;
        int count = 0;
        try {
            // SQLite lists temporary tables in sqlite_temp_master. A query error, including a null
            // db, leaves count at 0, so the result is false.
            cursor = db.query("sqlite_temp_master",
                    new String[]{"name"},
                    "name=?",
                    new String[]{tempTableName},
                    null, null, null);
            count = cursor.getCount();
        } catch (Exception e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 创建上传临时表
     */
    public boolean createTempTable(DataDao dataDaoFromCommonData) {
        if (dataDaoFromCommonData == null || !dataDaoFromCommonData.isLegal()) {
            return false;
        }

        // Success also requires the table to be visible afterwards. If it already exists, CREATE
        // without IF NOT EXISTS throws, so this logs and returns false even though the table is
        // there.
        String sql = buildCreateTempTableSql(dataDaoFromCommonData.getDaoConfig());
        if(TextUtils.isEmpty(sql)){
            return false;
        }

        try {
            SQLiteDatabase localDatabase = DatabaseHelpers.forProvider(dbProvider).getDatabase();
            if (localDatabase != null) {
                localDatabase.execSQL(sql);
                if (tempTableExists(localDatabase)) {
                    return true;
                }
            }
        } catch (SQLiteException e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
        } catch (Exception e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
        }

        return false;
    }

    /**
     * 插入待上传数据到临时表
     */
    public boolean insertIntoTempTable(DataDao dataDaoFromCommonData, int transfer) {
        if (dataDaoFromCommonData == null || !dataDaoFromCommonData.isLegal()) {
            return false;
        }

        String tableName = dataDaoFromCommonData.getDaoConfig().getTableName();

        // Selects the oldest transfer rows of the cache table by insert time; the INSERT relies on
        // the temp table having the same column order, which createTempTable gives.
        String selectSubSql = new SqlBuilder().from(tableName)
                .orderBy(new ParamSpec[]{UploadParams.COLUMN_INSERT_TIME})
                .limit(transfer).build();
        if(TextUtils.isEmpty(selectSubSql)){
            return false;
        }

        String insertSql = "INSERT INTO " + tempTableName + " " + selectSubSql;
        if(TextUtils.isEmpty(insertSql)){
            return false;
        }

        try {
            SQLiteDatabase localDatabase = DatabaseHelpers.forProvider(dbProvider).getDatabase();
            if (localDatabase != null) {
                // Returns false without inserting when createTempTable has not run on this
                // connection; a null database also ends in false.
                if (tempTableExists(localDatabase)) {
                    localDatabase.execSQL(insertSql);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (SQLiteException e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
        } catch (Exception e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
        }

        return false;
    }

    public boolean endTransaction(boolean isSetTransactionSuccessful) {
        SQLiteDatabase localDatabase = DatabaseHelpers.forProvider(dbProvider).getDatabase();
        if (localDatabase == null || !localDatabase.isOpen()) {
            return false;
        }

        // Without the flag, endTransaction rolls back everything since beginTransaction, including
        // temp-table inserts. A closed database returns false and leaves the transaction open.
        if (isSetTransactionSuccessful) {
            localDatabase.setTransactionSuccessful();
        }
        localDatabase.endTransaction();
        return true;
    }

    /**
     * 从缓存表查询内含唯一标识相关参数的不完整对象（不包含事件参数）
     */
    public List<DataEvent> queryCommonDataFromCache(DataDao dataDaoFromCommonData, int transfer) {
        List<DataEvent> result = new ArrayList<>();
        if (dataDaoFromCommonData == null || !dataDaoFromCommonData.isLegal()) {
            return result;
        }

        // Reads the cache table itself, not the temp table, grouped by the config's group columns,
        // so each distinct group yields one row, up to transfer groups; rows in groups A, A and B
        // give two results. createCommonData results are added without a null or legality check.
        DaoConfig daoConfig = dataDaoFromCommonData.getDaoConfig();
        ParamSpec[] recordParams = daoConfig.getGroupParams();
        SqlBuilder builder = new SqlBuilder();
        String sql = builder.from(daoConfig.getTableName())
                .groupBy(recordParams)
                .limit(transfer)
                .build();
        if (TextUtils.isEmpty(sql)) {
            return result;
        }

        SQLiteDatabase localDatabase = DatabaseHelpers.forProvider(dbProvider).getDatabase();
        if (localDatabase == null) {
            return result;
        }

        Cursor cursor = null;
        try {
            cursor = localDatabase.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                result.add(dataDaoFromCommonData.createCommonData(cursor));
            }
        } catch (Exception e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public boolean commitTransaction() {
        // Shorthand for ending the transaction with success marked.
        return endTransaction(true);
    }

    /**
     * 删除临时表
     */
    public boolean dropTempTable(DataDao dataDaoFromCommonData) {
        // The DAO is only checked for legality and its table is not used; the drop targets this
        // instance's temp table. The call returns false when that table is absent.
        if (dataDaoFromCommonData == null || !dataDaoFromCommonData.isLegal()) {
            return false;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("DROP TABLE IF EXISTS ").append(tempTableName);
        try {
            SQLiteDatabase localDatabase = DatabaseHelpers.forProvider(dbProvider).getDatabase();
            if (localDatabase != null) {
                if (tempTableExists(localDatabase)) {
                    localDatabase.execSQL(builder.toString());
                    return true;
                } else {
                    return false;
                }
            }
        } catch (SQLiteException e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
        } catch (Exception e) {
            dbProvider.logger.error("UploadDataBuildHelper", e);
        }

        return false;
    }
}
