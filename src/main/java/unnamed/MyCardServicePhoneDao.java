/*
 * Reads and queries rows of the table t_mycard_servicePhone through AbstractCursorDao, mapping
 * each cursor row to a MyCardServicePhone and testing whether a row exists for a bank id, service
 * type and carrier type.
 */
package unnamed;

import android.database.Cursor;

public class MyCardServicePhoneDao extends AbstractCursorDao<MyCardServicePhone> {

    /**
     * Public and non-final; reading it directly before the first getInstance call gives null.
     */
    public static MyCardServicePhoneDao instance;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized MyCardServicePhoneDao getInstance() {
        if (instance == null) {
            instance = new MyCardServicePhoneDao();
        }
        return instance;
    }

    /**
     * 表名
     */
    @Override
    public String getTableName() {
        return "t_mycard_servicePhone";
    }

    /**
     * 根据银行ID、服务类型和运营商类型，查询数据是否存在
     */
    public boolean existsServicePhone(long bankId, int serviceType, int carrierType) {
        String[] selectionArgs;
        StringBuilder selection = new StringBuilder();
        selection.append("mycardBankPOID =? AND ");
        selection.append("serviceType =? AND ");
        selection.append("carrierType =? ");

        selectionArgs = new String[3];
        // Values are bound as strings in the order of the ? marks; for example, bankId 12 becomes
        // "12" for mycardBankPOID.
        selectionArgs[0] = String.valueOf(bankId);
        selectionArgs[1] = String.valueOf(serviceType);
        selectionArgs[2] = String.valueOf(carrierType);
        return exists(selection.toString(), selectionArgs);
    }

    @Override
    public MyCardServicePhone mapRow(Cursor cursor) {
        MyCardServicePhone servicePhone = new MyCardServicePhone();
        // Each column is looked up by name. A column absent from the cursor gives index -1, so its
        // setter is skipped and the field keeps the value MyCardServicePhone starts with.
        int index = cursor.getColumnIndex("mycardServicePhonePOID");
        if (index >= 0) {
            servicePhone.setServicePhoneId(cursor.getLong(index));
        }

        index = cursor.getColumnIndex("mycardBankPOID");
        if (index >= 0) {
            servicePhone.setBankId(cursor.getLong(index));
        }

        index = cursor.getColumnIndex("serviceType");
        if (index >= 0) {
            servicePhone.setServiceType(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("carrierType");
        if (index >= 0) {
            servicePhone.setCarrierType(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("phone");
        if (index >= 0) {
            servicePhone.setPhone(cursor.getString(index));
        }

        index = cursor.getColumnIndex("contentType");
        if (index >= 0) {
            servicePhone.setContentType(cursor.getInt(index));
        }

        index = cursor.getColumnIndex("content");
        if (index >= 0) {
            servicePhone.setContent(cursor.getString(index));
        }

        return servicePhone;
    }
}
