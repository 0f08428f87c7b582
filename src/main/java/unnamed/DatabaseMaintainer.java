/*
 * Runs the app's SQLite schema upgrades as a DatabaseCallback. getVersion reports the target
 * version, and onUpgrade walks every version after the stored one up to the target, running that
 * version's migration in order. It then records the new version in the t_metadata table. A
 * downgrade throws a BusinessException, and a stored version of zero or below is only logged. One
 * shared instance is handed out through getInstance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseMaintainer implements DatabaseCallback {

	/**
	 * Created when the class loads, so getInstance returns it without any lazy setup.
	 */
	public static DatabaseMaintainer instance = new DatabaseMaintainer();

	public static synchronized DatabaseMaintainer getInstance() {
		return instance;
	}
	
	/**
	 * Target schema version. A new number needs its own case in onUpgrade, because a version
	 * without a case runs no migration but is still written to t_metadata.
	 */
	@Override
	public int getVersion() {
		return 163;
	}
	
	@Override
	public void debug(String tag, String msg) {
		TLogWrapper.logTagged("MaintainDaoImpl", msg);
	}
	
	@Override
	public void logError(String msg, Throwable throwable) {
		TLogWrapper.logThrowableOnly("其他", "base", "MaintainDaoImpl", throwable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int currentVersion, int newVersion) {
		// A current version of zero or less is treated as an upgrade error: it is logged, and
		// nothing is migrated or written.
		if (currentVersion <= 0) {
			TLogWrapper.logPrefixed("base", "MaintainDaoImpl", "数据库升级过程中出现错误");
		} else if (newVersion < currentVersion) {
			// A downgrade aborts before any migration runs, with a message asking the user to
			// update the app.
			throw new BusinessException("程序版本过低,请升级你的程序到最新版本.");
		} else if (newVersion > currentVersion) {
			// Steps run in ascending order, one per version. A move from 140 to 143 runs the cases
			// for 141, 142 and 143 once each; the starting version's own step is skipped. Versions
			// with no case, such as anything below 136, pass through without work.
			for (int versionId = currentVersion + 1; versionId <= newVersion; versionId++) {
				switch (versionId) {
					case 136:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.0.1 136");
						MyCardTransactionMigration.migrateTo136(db);
						break;
					case 137:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.0.2 137");
						DbMigrations.upgradeDatabase(db);
						break;
						case 138:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.2.2 138");
						Migration138.migrate(db);
						break;
						case 139:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.2.5 138");
						Migration139.migrate(db);
						break;
						case 140:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.2.5 138");
						Migration140.migrate(db);
						break;
					case 141:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.3.6 141");
						Migration141.migrate(db);
						break;
					case 142:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.3.7 142");
						Migration142.migrate(db);
						break;
					case 143:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.5.6 143");
						Migration143.migrate(db);
						break;
					case 144:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.6.2 144");
						LoanDebtOrderMigration.migrate(db);
						break;
					case 145:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.6.4 145");
						DatabaseMigrations.upgradeDatabase(db);
						break;
					case 146:
							TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.6.6 146");
							StockTableSchema.createTables(db);
							break;
					case 147:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.6.6 147");
						Migration147.migrate(db);
						break;
					case 148:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.7.3 148");
						Migration148.migrate(db);
						break;
					case 149:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.7.4 149");
						DatabaseMigration.migrateAddPhone(db);
						break;
					case 150:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.7.7 150");
						Migration150.migrate(db);
						break;
					case 151:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.8.6 151");
						Migration151.migrate(db);
						break;
					case 152:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.0 152");
						Migration152.migrate(db);
						break;
					case 153:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.2 153");
						Migration153.migrate(db);
						break;
					case 154:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.3 154");
						Migration154.migrate(db);
						break;
					case 155:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.3 155");
						Migration155.migrate(db);
						break;
					case 156:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.3 156");
						AccountDbMigration2.migrate(db);
						break;
					case 157:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.25 157");
						Migration157.migrate(db);
						break;
					case 158:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.29 158");
						Migration158.migrate(db);
						break;
					case 159:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.29 159");
						Migration159.migrate(db);
						break;
					case 160:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.49 160");
						Migration160.INSTANCE.migrate(db);
						break;
					case 161:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.56 161");
						Migration161.INSTANCE.migrate(db);
						break;
					case 162:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:8.9.81 162");
						AccountDbMigration.INSTANCE.migrate(db);
						break;
					case 163:
						TLogWrapper.logTagged("MaintainDaoImpl", "start upgrade, new version:9.0.0 163");
						Migration163.INSTANCE.migrate(db);
						break;
				}
			}
			// The version is written only after the loop finishes, so if a migration throws, this
			// update is never reached.
			ContentValues values = new ContentValues();
			values.put("database_version", newVersion);
			// The null where clause sets database_version on every row of t_metadata.
			db.update("t_metadata", values, null, null);
			TLogWrapper.logTagged("MaintainDaoImpl", "database upgrade finish");
		} else {
			// Equal versions end here, with a log line only and no metadata write.
			TLogWrapper.logTagged("MaintainDaoImpl", "database not need upgrade");
		}
	}
}
