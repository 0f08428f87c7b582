package unnamed;

/** The signed-in user's account details as the user centre shows them. */
public class UserInfo {
    private String userName;
    private String password;
    private String phone;
    private String nickName;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
