/*
 * Reads and writes bank login sources in the t_import_source_ebank table, mapping each row to a
 * BankAccount. The userName column holds DefaultCrypt-encrypted text, so each lookup by user name
 * encrypts the argument before binding it, while bankName is bound as given. Queries share
 * selectPrefix's column list and map rows through cursor2Source. Each method that opens a cursor
 * closes it in a finally block. One instance is shared through getInstance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenritra.encrypt.DefaultCrypt;

import java.util.ArrayList;
import java.util.List;

public class EbankImportSourceDao extends BaseDao {
	public static volatile EbankImportSourceDao instance;

	public static String selectPrefix = " select  FID, FCreateTime, FLastModifyTime, clientID,userName,password,bankName,lastImportedTime,idCardNo,loginNameType,supportImportCardType,entry,cityName,areaCode,loginToken,phone from t_import_source_ebank";

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized EbankImportSourceDao getInstance(){
		if(instance == null){
			instance = new EbankImportSourceDao();
		}

		return instance;
	}

	public final BankAccount cursor2Source(Cursor cursor) {
		BankAccount source = new BankAccount();
		source.setFid(getLongColumn("FID", cursor));
		source.setCreateTime(getLongColumn("FCreateTime",cursor));
		source.setLastImportedTime(getLongColumn("lastImportedTime", cursor));
		source.setClientId(getLongColumn("clientID", cursor));

		// The stored password is read once and used twice: as is for setPassword, and through
		// decryptPassword for setEncryptedPassword.
		String encPass = getDecodedStringColumn("password", cursor);
		source.setUserName(getDecodedStringColumn("userName", cursor));
		source.setPassword(encPass);
		// The setEncrypted* setters receive decrypted values, while setUserName and setPassword
		// keep the column text as stored.
		source.setEncryptedUserName(DefaultCrypt.decrypt(getDecodedStringColumn("userName", cursor)));
		source.setEncryptedPassword(DefaultCrypt.decryptPassword(encPass));
		source.setBankName(getDecodedStringColumn("bankName", cursor));
		// lastImportedTime feeds both setLastImportedTime and setImportTime.
		source.setImportTime(getLongColumn("lastImportedTime", cursor));
		source.setEncryptedIdCardNo(DefaultCrypt.decrypt(getDecodedStringColumn("idCardNo",cursor)));
		source.setLoginNameType(getIntColumn("loginNameType",cursor));
		source.setSupportImportCardType(getIntColumn("supportImportCardType",cursor));
		source.setEntry(getIntColumn("entry",cursor));
		source.setCityName(getDecodedStringColumn("cityName", cursor));
		source.setAreaCode(getDecodedStringColumn("areaCode",cursor));
		source.setLoginToken(getDecodedStringColumn("loginToken",cursor));
		source.setPhone(getDecodedStringColumn("phone",cursor));

		return source;
	}

	public final BankAccount queryOne(String sql, String[] binding) {
		BankAccount source = null;
		Cursor cursor = null;
		try {
			cursor = rawQuery(sql, binding);
			// Only the first matching row is mapped; the result is null when no row matches.
			if (cursor.moveToNext()) {
				source = cursor2Source(cursor);
			}
		} finally {
			closeCursor(cursor);
		}
		return source;
	}

	public BankAccount findOne(String userName, String bankName) {
		String sql = selectPrefix + "  where userName = ? and bankName = ?";
		return queryOne(sql, new String[] { DefaultCrypt.encrypt(userName), bankName });
	}
	
	public int count3(){
		String sql = "select count(1) as number from  t_import_source_ebank";
		
		// count(1) is aliased as number so that queryInt can read it by that column name.
		return this.queryInt(sql, null, "number");
	}
	
	public boolean hasSource(String userName, String bankName) {
		// Deletes the rows matching the encrypted user name and the bank name, and returns true
		// when at least one row was removed.
		int result = delete("t_import_source_ebank", "userName = ? and bankName = ?", 
				new String[] {DefaultCrypt.encrypt(userName), String.valueOf(bankName)});
		return (result == 0 ? false : true);
	}

	public BankAccount findSource(String userName, String bankName) {
		String sql = selectPrefix + " where userName = ? and bankName = ?;";
		userName = DefaultCrypt.encrypt(userName);
		return queryOne(sql, new String[] { userName, bankName });
	}

	public boolean exists(String userName, String bankName) {
		String sql = selectPrefix + " where userName = ? and bankName = ?;";
		userName = DefaultCrypt.encrypt(userName);
		Cursor cursor = null;
		try {
			cursor = rawQuery(sql, new String[] { userName, bankName });
			// True when at least one row matches; no row is mapped.
			return cursor.moveToNext();
		} finally {
			closeCursor(cursor);
		}
	}

	public List<BankAccount> findAll() {
		String sql = selectPrefix + " order by FID asc";
		List<BankAccount> sources = new ArrayList<BankAccount>();
		Cursor cursor = null;
		try {
			cursor = rawQuery(sql, null);
			while (cursor.moveToNext()) {
				sources.add(cursor2Source(cursor));
			}
		} finally {
			closeCursor(cursor);
		}
		return sources;
	}

	public List<BankAccount> findByUserName(String userName) {
		String sql = selectPrefix + " where userName = ? ";
		List<BankAccount> sources = new ArrayList<BankAccount>();
		Cursor cursor = null;
		try {
			// The user name is encrypted to match the stored column; the method returns an empty
			// list when nothing matches.
			cursor = rawQuery(sql, new String[] { DefaultCrypt.encrypt(userName) });
			while (cursor.moveToNext()) {
				sources.add(cursor2Source(cursor));
			}
		} finally {
			closeCursor(cursor);
		}
		return sources;
	}

	public List<BankAccount> findByBankName(String bankName) {
		String sql = selectPrefix + " where bankName = ? ";
		List<BankAccount> sources = new ArrayList<BankAccount>();
		Cursor cursor = null;
		try {
			cursor = rawQuery(sql, new String[] { bankName });
			while (cursor.moveToNext()) {
				sources.add(cursor2Source(cursor));
			}
		} finally {
			closeCursor(cursor);
		}
		return sources;
	}
	
	/**
	 * Sets the entry column for the row with this FID; returns false when no row has that FID.
	 */
	public boolean updateEntry(long fid, int entryType){
		ContentValues values = new ContentValues();
		values.put("entry", entryType);
		int result =  update("t_import_source_ebank", values, "FID = ?", new String[] { String.valueOf(fid)});
		return (result > 0);
	}

}
