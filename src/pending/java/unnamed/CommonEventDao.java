/*
 * Abstract event DAO that builds CommonEventData rows from cursors and uses CommonEventData's
 * table configuration.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.feidee.bigdatalog.dao.BaseEventDao;
import com.feidee.bigdatalog.data.eventdata.impl.CommonEventData;

public abstract class CommonEventDao extends BaseEventDao {
    public CommonEventDao(EventDbHelper.Config config) {
        super(config);
    }

    @Override
    public CommonEventData createCommonData(Cursor cursor) {
        return new CommonEventData(cursor);
    }

    @Override
    public DaoConfig getDaoConfig() {
        return CommonEventData.CONFIG;
    }

    @Override
    public boolean onUpgradeTable(SQLiteDatabase database, int i) {
        // Returns true for any version without touching the database.
        return true;
    }
}
