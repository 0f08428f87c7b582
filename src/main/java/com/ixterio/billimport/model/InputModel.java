package com.ixterio.billimport.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/** One input of a bank's login entry, by name: loginName, password, phoneNumber, idCardNumber... */
@Keep
public class InputModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "InputModel(name=" + name + ")";
    }
}
