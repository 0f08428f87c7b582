/*
 * Turns a JSON array of per-account bill groups into one flat list of BillInfo objects. Only
 * accounts whose jd_account_name appears in the given list are kept. Each kept account gets a
 * local account id from AccountDatabaseService, and that id is set on every bill in its group. A
 * bill field is copied only when its key is present, so missing keys leave the BillInfo defaults
 * in place.
 */
package unnamed;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EbankBillParser {
    public static final EbankBillParser INSTANCE = new EbankBillParser();

    /**
     * Tag passed to the error logger when a modified_time value fails to parse.
     */
    public final String TAG = "EbankBillParseService";

    public static EbankBillParser getInstance() {
        return INSTANCE;
    }

    /**
     * accountNameMasks must be non-null; names match by exact equals through List.contains. An
     * empty input array gives an empty list.
     */
    public List<BillInfo> parseBills(JSONArray jdAccountBillInfoList, List<String> accountNameMasks) {
        List<BillInfo> bills = new ArrayList<>();
        try {
            int numAccounts = jdAccountBillInfoList.length();
            for (int i = 0; i < numAccounts; i++) {
                JSONObject jdAccountBillInfo = jdAccountBillInfoList.getJSONObject(i);
                // optJSONArray gives null for a missing bill_data, which is checked below.
                // getString on jd_account_name throws instead when that key is missing.
                JSONArray billInfoList = jdAccountBillInfo.optJSONArray("bill_data");
                String accountName = jdAccountBillInfo.getString("jd_account_name");
                if (!accountNameMasks.contains(accountName)) {
                    continue;
                }
                // The id lookup runs before the null check on billInfoList, so it also happens for
                // accounts with no bill array.
                long accountId = AccountDatabaseService.getInstance().findAccountIdByNo(accountName);

                if (billInfoList == null) {
                    continue;
                }

                int numBills = billInfoList.length();
                for (int idx = 0; idx < numBills; idx++) {
                    JSONObject billInfoObject = billInfoList.getJSONObject(idx);
                    BillInfo bill = new BillInfo();

                    if (billInfoObject.has("currency")) {
                        bill.setCurrency(billInfoObject.getString("currency"));
                    }

                    if (billInfoObject.has("amount")) {
                        bill.setAmount(billInfoObject.getDouble("amount"));
                    }

                    if (billInfoObject.has("order_id")) {
                        bill.setOrderId(billInfoObject.getString("order_id"));
                    }

                    if (billInfoObject.has("bill_type")) {
                        bill.setBillType(billInfoObject.getInt("bill_type"));
                    }

                    if (billInfoObject.has("action_time")) {
                        bill.setActionTime(billInfoObject.getString("action_time"));
                    }

                    if (billInfoObject.has("order_name")) {
                        bill.setOrderName(billInfoObject.getString("order_name"));
                    }

                    if (billInfoObject.has("repayment_no")) {
                        bill.setRepaymentNo(billInfoObject.getString("repayment_no"));
                    }

                    if (billInfoObject.has("repayment_bank_name")) {
                        bill.setRepaymentBankName(billInfoObject.getString("repayment_bank_name"));
                    }

                    if (billInfoObject.has("refund_id")) {
                        bill.setRefundId(billInfoObject.getString("refund_id"));
                    }

                    if (billInfoObject.has("pay_id")) {
                        bill.setPayId(billInfoObject.getString("pay_id"));
                    }

                    if (billInfoObject.has("modified_time")) {
                        String modifiedTimeStr = billInfoObject.getString("modified_time");
                        // The value starts at 0 so that a string the date format cannot parse is
                        // still stored, as "0", rather than leaving the field unset.
                        long modifiedTime = 0;
                        try {
                            Date modifiedTimeDate = DateFormats.DATE_FORMAT.parse(modifiedTimeStr);
                            modifiedTime = modifiedTimeDate.getTime();
                        } catch (ParseException e) {
                            TLogWrapper.logErrorWithThrowable("其他", "dataimport", TAG, "中后台京东白条解析入库, 账单修改时间异常 modifiedTimeStr = "
                                    + modifiedTimeStr, e);
                        }
                        // Stored as epoch milliseconds written as a decimal string.
                        bill.setModifiedTime(String.valueOf(modifiedTime));
                    }

                    bill.setAccountId(accountId);

                    bills.add(bill);
                }
            }
        } catch (JSONException e) {
            // A JSONException, such as a missing jd_account_name or a non-numeric amount, stops
            // both loops here. Bills added before it are still returned.
            e.printStackTrace();
        }

        return bills;
    }
}
