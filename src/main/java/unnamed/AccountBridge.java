/*
 * Declares the calls a JavaScript bridge can make for account, module, period and payment actions.
 * Every method except getAccountList takes the originating JsRequest first and returns nothing, so
 * any result must go back by some other route. getAccountList is the one method that returns data
 * straight to its caller.
 */
package unnamed;

import com.beltezo.jssdk.bridge.JsRequest;

import java.util.List;

public interface AccountBridge {

    void registerCallback(JsRequest request, String callbackName);

    void openModule(JsRequest request, String moduleName);

    void loadModule(JsRequest request, String moduleName);

    void showModule(JsRequest request, String moduleName);

    void closeModule(JsRequest request, String moduleName);

    void refresh(JsRequest request);

    void refreshModule(JsRequest request, String moduleName);

    void selectAccount(JsRequest request, String accountBook, String accountCard);

    void bindEmployee(JsRequest request, String departmentNo, String employeeNo);

    void close(JsRequest request);

    void selectPeriod(JsRequest request, int periodNum);

    /**
     * retryPayment and repayWithCard take the same five parameters in the same order, and retryPay
     * and cancelPayment take the same four, so a bridge binding that passes arguments by position
     * must pick the right method by name.
     */
    void retryPayment(JsRequest request, String failedTrxNo, String payType, String payChannel, String cardBankCode);

    void retryPay(JsRequest request, String failedTrxNo, String payType, String payChannel);

    void repayWithCard(JsRequest request, String failedTrxNo, String payType, String payChannel, String cardBankCode);

    void goBack(JsRequest request);

    void cancelPayment(JsRequest request, String failedTrxNo, String payType, String payChannel);

    List<String> getAccountList();

    /**
     * poundage, extendDay and extendRate arrive as int, while the fee and rate values that look
     * numeric arrive as String, so callers must pass each in its declared type.
     */
    void applyExtension(JsRequest request, int poundage, String voucherNumber, String betTime, String handlingFee, String installmentRate,
           int extendDay, int extendRate, String interestMode);
}
