/*
 * Request whose parameters come from BaseRequest.createParams with "cashier" and "main".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求
 */
public final class CashierRequest extends BaseRequest {
    @Override
    public final JSONObject buildParams() throws JSONException {
        return BaseRequest.createParams("cashier", "main");
    }
}
