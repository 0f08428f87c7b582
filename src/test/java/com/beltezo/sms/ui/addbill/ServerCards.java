package com.beltezo.sms.ui.addbill;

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
