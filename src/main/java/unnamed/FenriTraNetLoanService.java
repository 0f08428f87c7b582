/*
 * Syncs the user's online loans with a server and turns the reply into local loan records.
 * importNetLoanData drives the flow: fetchLoanListFromServer posts the locally known loan ids and
 * the deleted order ids. The encrypted loanData and apiLoanData arrays in the reply are decrypted
 * and parsed by parseLoans and parseApiLoan into LoanInfo objects, whose LoanDetail and
 * NetLoanInstallmentInfo children point back to them. saveLoans then passes them to LoanManager
 * and ImportSourceHelper. POST bodies share one envelope of app version, platform, push token and
 * udid, with the payload encrypted under data, while the GET requests carry URL-encoded JSON in
 * the query.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.fenritra.encrypt.DefaultCrypt;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.push.PushClientManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FenriTraNetLoanService {
    /**
     * Created lazily on the first getInstance call; the field is public, so code can also read or
     * replace it directly.
     */
    public static FenriTraNetLoanService instance;

    public static synchronized FenriTraNetLoanService getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new FenriTraNetLoanService();
            return instance;
        }
    }

    /**
     * Sets the repay date to applyDate plus index + 1 months, so installment 0 falls one month
     * after the application and installment 2 three months after. Calendar.add clamps the day of
     * month, so the 31st moved into a 30-day month becomes the 30th. The same object is changed
     * and returned.
     */
    public final NetLoanInstallmentInfo setDueDateByMonths(int index, long applyDate, NetLoanInstallmentInfo installmentInfo) {
        Calendar instance = DateUtils.getCalendar(applyDate);
        instance.add(Calendar.MONTH, index + 1);
        installmentInfo.setRepayDate(DateUtils.formatDate(instance.getTime(), "yyyy-MM-dd HH:mm:ss"));
        return installmentInfo;
    }

    /**
     * Turns a yyyy-MM-dd value into the yyyy-MM-dd HH:mm:ss form used for repay dates, so a
     * day-only date gains a time of 00:00:00. Input that does not parse is logged and yields an
     * empty string.
     */
    public final String convertDateFormat(String date) {
        try {
            Date parse = DateUtils.parseDate(date, "yyyy-MM-dd");
            return DateUtils.formatDate(parse, "yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FenriTraNetLoanService", e);
            return "";
        }
    }

    /**
     * Maps the server's Chinese repayment status text to installment status codes: the fully
     * repaid text gives 0 and the overdue text gives 5. The not-yet-due, processing and
     * not-fully-repaid texts, and any unknown text, give 1. A null argument throws
     * NullPointerException from the string switch.
     */
    public final int mapRepayStatus(String repayStatus) {
        byte repayStatusInt;
        switch (repayStatus) {
            case "已还清":
                repayStatusInt = 0;
                break;
            case "未到期":
            case "处理中":
            case "未还清":
            default:
                repayStatusInt = 1;
                break;
            case "已逾期":
                repayStatusInt = 5;
        }

        return repayStatusInt;
    }

    /**
     * Maps a numeric order status onto the same 0/1/5 scale as mapRepayStatus: 13 gives 0, 14
     * gives 5 and any other value gives 1. parseApiLoan stores the result as the LoanDetail rank.
     */
    public final int mapOrderStatus(int status) {
        byte statusType;
        switch (status) {
            case 13:
                statusType = 0;
                break;
            case 14:
                statusType = 5;
                break;
            default:
                statusType = 1;
        }

        return statusType;
    }

    /**
     * Posts one order to the loan endpoint and reports whether the server answered with status
     * 200. The LoanInfo label, account number and phone go out as orderId, proCode and proName,
     * the fields parseApiLoan fills from orderId, productCode and productName.
     */
    public boolean submitLoanOrder(LoanInfo loanInfo) {
        boolean isSubmitLoanSuccess = false;

        try {
            String url = ApiUrls.baseUrl + "/v2/api_loan";
            JSONObject object = new JSONObject();
            object.put("userId", UserPreferences.getCurrentUserId());
            object.put("orderId", loanInfo.getLabel());
            object.put("proCode", loanInfo.getAccountNo());
            object.put("proName", loanInfo.getPhone());
            JSONObject params = new JSONObject();
            params.put("appVersion", AppInfo.getVersionName());
            params.put("platform", "Android");
            params.put("token", PushClientManager.getInstance().getToken());
            params.put("udid", FastAppData.Companion.getUdid());
            // Only the inner object with the user and order fields is encrypted; the envelope
            // fields are sent as plain JSON.
            params.put("data", DefaultCrypt.encrypt(object.toString()));
            okhttp3.Response response = ApiClient2.getInstance().post(url, params.toString(), new HashMap<>());

            // The response is closed on both paths: after this block on the normal path, and
            // before the rethrow on failure. A close error is attached as suppressed, so the
            // original error is the one logged below.
            try {
                if (response.isSuccessful()) {
                    String respJson = response.body().string();
                    if (StringUtils.isNotEmpty(respJson)) {
                        TLogWrapper.logTagged("FenriTraNetLoanService", respJson);
                        JSONObject respObj = new JSONObject(respJson);
                        // optInt reads a missing or non-numeric status as 0, so only an explicit
                        // 200 counts as success. An unsuccessful HTTP code or an empty body leaves
                        // the result false.
                        isSubmitLoanSuccess = respObj.optInt("status") == 200;
                    }
                }
            } catch (Throwable error) {
                if (response != null) {
                    try {
                        response.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }

                throw error;
            }

            response.close();
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FenriTraNetLoanService", e);
        }

        return isSubmitLoanSuccess;
    }

    /**
     * Sends the user id, loan id, current amount and due date as one JSON object, URL-encoded into
     * the data query parameter of the bill update URL. Returns the server's reply text, or null
     * when building or sending the request throws.
     */
    public String requestRepayment(String label, String accountNo, double label2, long accountNo2) {
        String url2 = UrlConfig.getInstance().getBillUpdateUrl() + "?data=";
        JSONObject appendParams = new JSONObject();
        String accountNoChanged;
        try {
            appendParams.put("kn_userId", label);
            appendParams.put("loanId", accountNo);
            appendParams.put("currentAmount", label2);
            appendParams.put("dueDate", accountNo2);
            url2 = url2 + URLEncoder.encode(appendParams.toString(), "UTF-8");
            accountNoChanged = ApiClient2.getInstance().get(url2, new HashMap<>());
        } catch (JSONException | FodderException | UnsupportedEncodingException e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FenriTraNetLoanService", e);
            accountNoChanged = null;
        }
        return accountNoChanged;
    }

    /**
     * Same GET pattern as requestRepayment, but against the repay confirm URL with status fixed at
     * 0. A failure is logged and leaves the result null.
     */
    public String requestLoanStatus(String label, String accountNo) {
        String url = UrlConfig.getInstance().getRepayConfirmUrl() + "?data=";
        String response = null;
        JSONObject object = new JSONObject();

        try {
            object.put("kn_userId", label);
            object.put("loanId", accountNo);
            object.put("status", 0);
            url = url + URLEncoder.encode(object.toString(), "UTF-8");
            response = ApiClient2.getInstance().get(url, new HashMap<>());
        } catch (JSONException | FodderException | UnsupportedEncodingException e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FenriTraNetLoanService", e);
        }

        return response;
    }

    /**
     * Collects the account ids of displayed loans whose loan type is 1, the type importNetLoanData
     * gives to loanData entries. Loans of other types, such as type 2 from parseApiLoan, are left
     * out.
     */
    public final List<String> getLoanAccountIds() {
        List<String> idList = new ArrayList();
        List<NetLoanDisPlayVo> allDisplayVos = LoanManager.getInstance().getAllDisplayVos();
        if (CollectionUtils2.isCollectionNotEmpty(allDisplayVos)) {
            for (CardAccountDisplayVo displayVo : allDisplayVos) {
                if (displayVo instanceof NetLoanDisPlayVo) {
                    NetLoanDisPlayVo netLoanDisPlayVo = (NetLoanDisPlayVo) displayVo;
                    if (netLoanDisPlayVo.getLoanType() == 1) {
                        idList.add(netLoanDisPlayVo.getStringAccountId());
                    }
                }
            }
        }

        return idList;
    }

    /**
     * Builds the sync request: existLoanList holds the type 1 ids known locally and delLoanList
     * the order ids stored as deleted in UserPreferences, both sent with the current user id.
     * Returns the raw reply, or an empty string when the request fails, which importNetLoanData
     * treats as nothing to import.
     */
    public final String fetchLoanListFromServer() {
        String loanJson = "";
        List<String> accountIdList = getLoanAccountIds();
        JSONArray existLoanList = new JSONArray();

        int i;
        for (i = 0; i < accountIdList.size(); ++i) {
            existLoanList.put(accountIdList.get(i));
        }

        // The deleted ids are copied into a list so they can be read by index.
        List<String> delLoanIdList = new ArrayList(UserPreferences.getDeleteOrderIds());
        JSONArray delArray = new JSONArray();

        for (i = 0; i < delLoanIdList.size(); ++i) {
            delArray.put(delLoanIdList.get(i));
        }

        try {
            JSONObject loanObj = new JSONObject();
            loanObj.put("userId", UserPreferences.getCurrentUserId());
            loanObj.put("existLoanList", existLoanList);
            loanObj.put("delLoanList", delArray);
            String url = ApiUrls.baseUrl + "v2/loans";
            JSONObject resp = new JSONObject();
            resp.put("appVersion", AppInfo.getVersionName());
            resp.put("platform", "Android");
            resp.put("token", PushClientManager.getInstance().getToken());
            resp.put("udid", FastAppData.Companion.getUdid());
            resp.put("data", DefaultCrypt.encrypt(loanObj.toString()));
            TLogWrapper.logTagged("FenriTraNetLoanService", resp.toString());
            loanJson = ApiClient2.getInstance().postForString(url, resp.toString(), new HashMap<>());
            if (StringUtils.isNotEmpty(loanJson)) {
                TLogWrapper.logTagged("FenriTraNetLoanService", loanJson);
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FenriTraNetLoanService", e);
        }

        return loanJson;
    }

    /**
     * For each loan, clears the account data LoanManager holds for it, then turns off the import
     * source keyed by its account number through buildSourceKey. Type 2 loans also pass the
     * category of their LoanDetail, which parseApiLoan fills with the product logo.
     */
    public final void saveLoans(List<LoanInfo> loanInfos) {
        Iterator iterator = loanInfos.iterator();

        while (iterator.hasNext()) {
            LoanInfo loanInfo = (LoanInfo) iterator.next();
            LoanManager.getInstance().clearAccountData(loanInfo);
            if (2 == loanInfo.getLoanType()) {
                ImportSourceHelper.setSourceEnabledWithConfig(ImportSourceHelper.buildSourceKey(loanInfo.getAccountNo()), false, loanInfo.getConfig().getCategory());
            } else {
                ImportSourceHelper.setSourceEnabled(ImportSourceHelper.buildSourceKey(loanInfo.getAccountNo()), false);
            }
        }

    }

    /**
     * Returns true when no type 1 ids exist locally or when at least one loan's label is missing
     * from them. Returns false only when every label is already among the ids, which includes an
     * empty input list while ids exist.
     */
    public final boolean hasNoExistingLoans(List<LoanInfo> loanInfos) {
        List<String> existingLoanAccountIds = getLoanAccountIds();
        boolean isExistingLoansNotEmpty = CollectionUtils2.isCollectionNotEmpty(existingLoanAccountIds);
        if (isExistingLoansNotEmpty) {
            Iterator iterator = loanInfos.iterator();

            // True as soon as one loan is not among the existing ones
            while (iterator.hasNext()) {
                LoanInfo loanInfo = (LoanInfo) iterator.next();
                if (!existingLoanAccountIds.contains(loanInfo.getLabel())) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Converts one apiLoanData entry into a type 2 LoanInfo with a LoanDetail and one installment
     * per repay plan item; the current time is stored through setLoanUrl. An entry whose
     * repayPlanList is missing or empty yields a bare new LoanInfo with no fields filled.
     */
    public final LoanInfo parseApiLoan(JSONObject loanObject) {
        LoanInfo loanInfo = new LoanInfo();
        loanInfo.setLoanType(2);
        loanInfo.setBankCode(loanObject.optString("userName"));
        loanInfo.setAccountNo(loanObject.optString("productCode"));
        loanInfo.setPhone(loanObject.optString("productName"));
        loanInfo.setLoanUrl(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
        JSONArray repayPlanArray = loanObject.optJSONArray("repayPlanList");
        if (repayPlanArray != null && repayPlanArray.length() != 0) {
            List<NetLoanInstallmentInfo> installmentInfos = new ArrayList();
            LoanDetail loanDetail = new LoanDetail();
            String orderId = loanObject.optString("orderId");
            loanDetail.setTitle(orderId);
            loanDetail.setLevel(loanObject.optInt("currentTerm"));
            loanDetail.setDiscount(loanObject.optDouble("loanAmount"));
            loanDetail.setRatio(loanObject.optDouble("shouldPayTotalAmount"));
            loanDetail.setCategory(loanObject.optString("productLogo"));
            int statusType = mapOrderStatus(loanObject.optInt("orderStatus"));
            loanDetail.setRank(statusType);
            loanInfo.setLabel(orderId);

            for (int i = 0; i < repayPlanArray.length(); ++i) {
                JSONObject repayPlanObject = repayPlanArray.optJSONObject(i);
                NetLoanInstallmentInfo netLoanInstallmentInfo = new NetLoanInstallmentInfo();
                netLoanInstallmentInfo.setCount(repayPlanArray.length());
                // The installment id is the order id followed by the term number, so order "A7"
                // with term 12 gives "A712".
                netLoanInstallmentInfo.setId(orderId + repayPlanObject.optInt("term"));
                netLoanInstallmentInfo.setDescription(repayPlanObject.optString("repayStatus"));
                // The raw status text is kept as the description, while the mapped code sets the
                // repay status.
                netLoanInstallmentInfo.setRepayStatus(mapRepayStatus(repayPlanObject.optString("repayStatus")));
                netLoanInstallmentInfo.setPayment(repayPlanObject.optDouble("repayAmount"));
                netLoanInstallmentInfo.setRepayDate(convertDateFormat(repayPlanObject.optString("repayDate")));
                netLoanInstallmentInfo.setCurrIndex(repayPlanObject.optInt("term"));
                netLoanInstallmentInfo.setExtraInfo(loanDetail);
                netLoanInstallmentInfo.setRepayPlan(loanInfo);
                installmentInfos.add(netLoanInstallmentInfo);
            }

            // The back links and the item list are set only after the loop, once every installment
            // exists.
            loanDetail.setSessionInfo(loanInfo);
            loanDetail.setItems(installmentInfos);
            loanDetail.setCount(installmentInfos.size());
            loanInfo.setConfig(loanDetail);
            return loanInfo;
        } else {
            return new LoanInfo();
        }
    }

    /**
     * Converts one loanData group into LoanInfo objects, one for each element of its loans array
     * that has a non-empty bills array. All of them share the group's userName, bankCode, product
     * name and loan type. A loan without bills is dropped and gets no import result entry.
     */
    public List<LoanInfo> parseLoans(JSONObject loanData, String bankCode, String productName, int loanType, @Nullable ImportResult importResult) {
        List<LoanInfo> loans = new ArrayList();
        String userName = loanData.optString("userName");
        JSONArray loanArray = loanData.optJSONArray("loans");

        for (int i = 0; i < loanArray.length(); ++i) {
            LoanInfo loanInfo = new LoanInfo();
            loanInfo.setLoanType(loanType);
            loanInfo.setBankCode(userName);
            loanInfo.setAccountNo(bankCode);
            loanInfo.setPhone(productName);
            loanInfo.setLoanUrl(DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
            LoanDetail loanDetail = new LoanDetail();
            JSONObject loanObject = loanArray.optJSONObject(i);
            loanDetail.setSessionInfo(loanInfo);
            String loanId = loanObject.optString("loanId");
            loanDetail.setTitle(loanId);
            loanInfo.setLabel(loanId);
            loanDetail.setAmount(loanObject.optDouble("loanAmount"));
            loanDetail.setRating(loanObject.optDouble("monthlyAmount"));
            loanDetail.setCount(loanObject.optInt("day"));
            // The LoanInfo count records which values the server sent as -1: 0 for neither, 1 when
            // day is -1, 2 when loanAmount is -1 and 3 when both are. For example, amount -1 with
            // day 30 gives 2; the last check overrides the two before it.
            loanInfo.setCount(0);
            if (loanDetail.getCount() == -1) {
                loanInfo.setCount(1);
            }

            if (MathUtils.almostEqualDouble(loanDetail.getAmount(), -1.0)) {
                loanInfo.setCount(2);
            }

            if (MathUtils.almostEqualDouble(loanDetail.getAmount(), -1.0) && loanDetail.getCount() == -1) {
                loanInfo.setCount(3);
            }

            // A missing or zero applyDate leaves the author field unset but is still used below as
            // the base time for setDueDateByMonths.
            long applyTime = loanObject.optLong("applyDate");
            if (applyTime != 0L) {
                loanDetail.setAuthor(DateUtils.formatDateTimeSeconds(applyTime));
            }

            loanDetail.setRatio(loanObject.optDouble("remain"));
            JSONArray installmentArray = loanObject.optJSONArray("bills");
            List<NetLoanInstallmentInfo> installmentInfos = new ArrayList();
            if (installmentArray != null && installmentArray.length() != 0) {
                for (int j = 0; j < installmentArray.length(); ++j) {
                    JSONObject installmentObject = installmentArray.optJSONObject(j);
                    NetLoanInstallmentInfo netLoanInstallmentInfo = new NetLoanInstallmentInfo();
                    netLoanInstallmentInfo.setCount(installmentArray.length());
                    netLoanInstallmentInfo.setId(installmentObject.optString("billId"));
                    netLoanInstallmentInfo.setRepayStatus(installmentObject.optInt("status"));
                    netLoanInstallmentInfo.setPayment(installmentObject.optDouble("currentAmount"));
                    netLoanInstallmentInfo.setRepayDate(DateUtils.formatDateTimeSeconds(installmentObject.optLong("dueDate")));
                    netLoanInstallmentInfo.setCurrIndex(installmentObject.optInt("currentPeriod"));
                    netLoanInstallmentInfo.setExtraInfo(loanDetail);
                    netLoanInstallmentInfo.setRepayPlan(loanInfo);
                    // When day was -1 (count 1 or 3), the bill's own due date is replaced with one
                    // computed from the apply time, so bill j falls j + 1 months after it.
                    // Otherwise the formatted dueDate from the bill is kept.
                    if (loanInfo.getCount() != 1 && loanInfo.getCount() != 3) {
                        installmentInfos.add(netLoanInstallmentInfo);
                    } else {
                        netLoanInstallmentInfo = setDueDateByMonths(j, applyTime, netLoanInstallmentInfo);
                        installmentInfos.add(netLoanInstallmentInfo);
                    }
                }

                loanDetail.setItems(installmentInfos);
                loanInfo.setConfig(loanDetail);
                loans.add(loanInfo);
                // Adds one card result per stored loan and marks the import finished;
                // importNetLoanData passes null, so this step is skipped there.
                if (importResult != null) {
                    importResult.setFinished(true);
                    importResult.addCardResult(ImportResult.createCardResult(BankNameHelper.getBankNameByBankCode(bankCode), loanId, -1L, 6, importResult.getStatus(), -1));
                }
            }
        }

        return loans;
    }

    /**
     * Runs the whole download and import only when the network is available. It stops early on an
     * empty reply or when the reply status is not 200.
     */
    public void importNetLoanData() {
        if (NetworkTypeUtil.isNetworkAvailable()) {
            String loanJson = fetchLoanListFromServer();
            if (StringUtils.isEmpty(loanJson)) {
                return;
            }

            try {
                JSONObject loanData = new JSONObject(loanJson);
                // Set as soon as the reply parses as JSON and before the status check, so it stays
                // set even when the import then stops.
                ProviderLocator.getBillImportProvider().setShownDeletedCardOrNot(true);
                if (loanData.optInt("status") != 200) {
                    return;
                }

                String encodedLoanData = loanData.optString("loanData");
                String encodedApiLoanData = loanData.optString("apiLoanData");

                JSONArray loanArray = null;
                // Each payload is decrypted only when present; a missing or empty field leaves its
                // array null, and that kind of loan is skipped.
                if (StringUtils.isNotEmpty(encodedLoanData)) {
                    loanArray = new JSONArray(DefaultCrypt.decrypt(encodedLoanData));
                }

                JSONArray apiLoanArray = null;
                if (StringUtils.isNotEmpty(encodedApiLoanData)) {
                    apiLoanArray = new JSONArray(DefaultCrypt.decrypt(encodedApiLoanData));
                }

                List<LoanInfo> allLoans = new ArrayList();
                int i;
                String bankCode;
                String productName;
                if (loanArray != null && loanArray.length() > 0) {
                    for (i = 0; i < loanArray.length(); ++i) {
                        bankCode = loanArray.optJSONObject(i).optString("bankCode");
                        productName = loanArray.optJSONObject(i).optString("productName");
                        allLoans.addAll(parseLoans(loanArray.optJSONObject(i), bankCode, productName, 1, null));
                    }
                }

                if (apiLoanArray != null && apiLoanArray.length() > 0) {
                    for (i = 0; i < apiLoanArray.length(); ++i) {
                        allLoans.add(parseApiLoan(apiLoanArray.optJSONObject(i)));
                    }
                }

                // Both branches pass every parsed loan to saveLoans. The branch only decides
                // whether a loadImportSuccess event is tracked for each type 1 loan, which happens
                // when hasNoExistingLoans returns true. The change broadcast is sent whenever at
                // least one loan was parsed.
                if (CollectionUtils2.isCollectionNotEmpty(allLoans)) {
                    if (hasNoExistingLoans(allLoans)) {
                        saveLoans(allLoans);
                        Iterator iterator = allLoans.iterator();

                        while (iterator.hasNext()) {
                            LoanInfo loanInfo = (LoanInfo) iterator.next();
                            if (1 == loanInfo.getLoanType()) {
                                EventTracker.trackEvent("loadImportSuccess");
                            }
                        }
                    } else {
                        saveLoans(allLoans);
                    }

                    EventBus.send("com.beltezo.sms.netLoanDataChange");
                }
            } catch (Exception e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "FenriTraNetLoanService", e);
            }
        }

    }


    /**
     * Returns early until more than seven days lie between the stored date and now, in either
     * direction because of abs: a gap of 7 days returns, a gap of 8 proceeds. The import source of
     * every loan account name is then switched back on.
     */
    public void syncNetLoanAccounts() {
        int daysBetween = Math.abs(DateUtils.getDaysBetween(UserPreferences.getLastUpdateNetLoanIconDate(), System.currentTimeMillis()));
        if (daysBetween <= 7) {
            return;
        }

        Set<String> accountNames = LoanManager.getInstance().getAllAccountNames();
        if (CollectionUtils2.isCollectionNotEmpty(accountNames)) {
            Iterator iterator = accountNames.iterator();

            while (iterator.hasNext()) {
                String accountName = (String) iterator.next();
                ImportSourceHelper.setSourceEnabled(ImportSourceHelper.buildSourceKey(accountName), true);
            }

            // The date is refreshed only when accounts exist, so with no accounts the check runs
            // again on every call.
            UserPreferences.setLastUpdateNetLoanIconDate(System.currentTimeMillis());
        }

    }
}
