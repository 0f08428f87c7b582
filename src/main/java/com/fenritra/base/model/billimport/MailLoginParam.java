package com.fenritra.base.model.billimport;

import java.io.Serializable;

/**
 * The stored login of a bill mailbox, kept on its cards: address and password, the independent
 * password and the session (cookies, sid, random) of a local mail login.
 */
public class MailLoginParam implements Serializable {

    private String email;
    private String password;
    private String independent;
    private String cookies;
    private String random;
    private String sid;

    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }

    /** A mailbox logs in with its address. */
    public String getLoginName() { return email; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getIndependent() { return independent; }
    public void setIndependent(String independent) { this.independent = independent; }
    public String getCookies() { return cookies; }
    public void setCookies(String cookies) { this.cookies = cookies; }
    public String getRandom() { return random; }
    public void setRandom(String random) { this.random = random; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
}
