package com.beltezo.core.model.applycardjs;

import com.google.gson.annotations.SerializedName;

/** A credit card the card-application page recommends: picture, name, short description, two tags and where to apply. */
public class CardData {

    @SerializedName("id")
    private String id;
    @SerializedName("img")
    private String img;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("tagNew1")
    private String tagNew1;
    @SerializedName("tagNew2")
    private String tagNew2;
    @SerializedName("url")
    private String url;
    @SerializedName("bankName")
    private String bankName;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTagNew1() {
        return tagNew1;
    }

    public String getTagNew2() {
        return tagNew2;
    }

    public String getUrl() {
        return url;
    }

    public String getBankName() {
        return bankName;
    }
}
