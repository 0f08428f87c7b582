package com.beltezo.sms.ui.addbill;

import com.beltezo.core.web.api.model.response.NewCardVo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.HashMap;

import unnamed.ApiClient2;
import unnamed.ApiUrls;

/** The cards the server stand-in keeps (it outlives a test): listed, and a test's own removed again. */
final class ServerCards {
    private static final String CARDS = ApiUrls.FENRITRA_TS5_URL + "fenritra-operation-ws/api/user-card/";

    private ServerCards() {}

    static String list() throws Exception {
        return ApiClient2.getInstance().postForString(CARDS + "queryUserCards", "{}", new HashMap<>());
    }

    /** Keeps a new card (changeCard's body) and answers it as the server lists it, with the id it was given. */
    static NewCardVo add(String body, String mark) throws Exception {
        ApiClient2.getInstance().postForString(CARDS + "changeCard", body, new HashMap<>());
        NewCardVo found = null;
        for (JsonElement card : JsonParser.parseString(list()).getAsJsonObject().getAsJsonArray("data")) {
            if (card.toString().contains(mark)) found = new Gson().fromJson(card, NewCardVo.class);
        }
        return found;
    }

    /** Deletes every kept card whose record mentions mark. */
    static void remove(String mark) throws Exception {
        JsonElement data = JsonParser.parseString(list()).getAsJsonObject().get("data");
        if (data == null || !data.isJsonArray()) return;
        for (JsonElement card : data.getAsJsonArray()) {
            if (card.toString().contains(mark)) {
                ApiClient2.getInstance().postForString(CARDS + "delCard", card.toString(), new HashMap<>());
            }
        }
    }
}
