/*
 * Implementers give a DAO both the ContentValues to store and a DaoConfig.
 */
package unnamed;

import android.content.ContentValues;

public interface DaoParamsProvider {


    /**
     * 获取数据库所需要的字段
     */
    public ContentValues getParamValues();

    public DaoConfig getDaoConfig();
}
