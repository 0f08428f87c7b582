package unnamed;

/**
 * The signed-in user as the user-info answer gives it (AuthDataSaver fills it and stores it in
 * UserPreferences); a failed login carries only the account typed.
 */
public class LoginResultData {

    private String account;
    private String uid;
    private String loginName;
    private String userNumber;
    private String email;
    private String mobile;
    private String nickname;
    private String avatarUrl;
    private String registerTime;
    private boolean bind;
    private boolean systemPwd;

    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }

    /** The key login failures are counted and retried under: the account. */
    public String getKey() { return account; }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getUserNumber() { return userNumber; }
    public void setUserNumber(String userNumber) { this.userNumber = userNumber; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
    public void setRegisterTime(String registerTime) { this.registerTime = registerTime; }
    public boolean getBind() { return bind; }
    public void setBind(boolean bind) { this.bind = bind; }
    public boolean getSystemPwd() { return systemPwd; }
    public void setSystemPwd(boolean systemPwd) { this.systemPwd = systemPwd; }
}
