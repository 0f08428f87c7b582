package unnamed;

import android.content.Context;
import android.webkit.WebView;

import com.beltezo.core.model.applycardjs.CardData;
import com.beltezo.sms.ui.adapter.ApplyCardRecommendAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The card-recommendation dialog's state: whether one is showing now. */
public class Options {

    private static final Options INSTANCE = new Options();

    private int shownDialogs;

    public static Options getInstance() {
        return INSTANCE;
    }

    public synchronized void onShown() {
        shownDialogs++;
    }

    public synchronized void onClosed() {
        if (shownDialogs > 0) {
            shownDialogs--;
        }
    }

    public synchronized boolean isShowing() {
        return shownDialogs > 0;
    }

    /** The reason picked when the user skipped an application (recommendation dialog type 1). */
    public void reportSkipReason(String reason) {
        EventTracker.click("applyCardSkipReason").setLabel(reason).logEvent();
    }

    /** The reason picked when the user dropped an application (recommendation dialog type 2). */
    public void reportDropoutReason(String reason) {
        EventTracker.click("applyCardDropoutReason").setLabel(reason).logEvent();
    }

    /** Recommends a card of each bank, applied for on the card application page. */
    public void showRecommendDialog(Context context, List<String> bankCodes,
                                    ApplyCardRecommendAdapter.OnCardSelectListener listener, String dialogType, WebView view) {
        List<CardData> cards = new ArrayList<>();
        for (String bankCode : bankCodes) {
            String bankName = BankNameHelper.getBankNameByBankCode(bankCode);
            JsonObject card = new JsonObject();
            card.addProperty("id", bankCode);
            card.addProperty("name", bankName);
            card.addProperty("bankName", bankName);
            card.addProperty("url", ApplyCardPageHelper.PAGE_URL);
            cards.add(new Gson().fromJson(card, CardData.class));
        }
        DialogHelper.showRecommendCardDialog(context, cards, listener);
    }

    /** The page's dropout offer (p: its picture img and link url); a tap on it is reported with from. */
    public void showDropoutDialog(WebView view, String p, String from) {
        JSONObject offer;
        try {
            offer = new JSONObject(p);
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "Options", e);
            return;
        }
        DialogHelper.showApplyCardTipsDialog(view.getContext(), offer.optString("img"), offer.optString("url"),
                v -> reportDropoutReason(from), v -> { });
    }
}
