package com.ixterio.billimport.login.vo;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/** Answer of the card-relate request: which card ids each fetched account brought, and the bill count. */
@Keep
public class CardRelateResult {

    private String code;
    private String msg;
    private Data data;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public boolean isSuccess() {
        return "0".equals(code);
    }

    @Keep
    public static class Data {
        private int billNum;
        private List<CardRelate> cardRelates = new ArrayList<>();

        public int getBillNum() { return billNum; }
        public List<CardRelate> getCardRelates() { return cardRelates; }
    }

    @Keep
    public static class CardRelate {
        private String account;
        private String businessType;
        private String type;
        private List<Long> cardIds = new ArrayList<>();

        public String getAccount() { return account; }
        public String getBusinessType() { return businessType; }
        public String getType() { return type; }
        public List<Long> getCardIds() { return cardIds; }

        @Override
        public String toString() {
            return "CardRelate(account=" + account + ", businessType=" + businessType + ", type=" + type + ", cardIds=" + cardIds + ")";
        }
    }
}
