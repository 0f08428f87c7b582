package unnamed;

/**
 * A bank login used for import (t_import_source_ebank), or the import history row found by its key.
 * userName and password are kept as stored; the encrypted* fields hold them decrypted for the login.
 */
public class BankAccount {
    private long fid;
    private long createTime;
    private long lastImportedTime;
    private long clientId;
    private String userName = "";
    private String password = "";
    private String encryptedUserName = "";
    private String encryptedPassword = "";
    private String bankName = "";
    private long importTime;
    private String encryptedIdCardNo = "";
    private int loginNameType;
    private int supportImportCardType;
    private int entry;
    private String cityName = "";
    private String areaCode = "";
    private String loginToken = "";
    private String phone = "";
    private String bankCode = "";
    private String cardNum = "";
    private String email = "";
    private String sourceKey = "";

    public long getFid() { return fid; }

    public void setFid(long fid) { this.fid = fid; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public long getLastImportedTime() { return lastImportedTime; }

    public void setLastImportedTime(long lastImportedTime) { this.lastImportedTime = lastImportedTime; }

    public long getClientId() { return clientId; }

    public void setClientId(long clientId) { this.clientId = clientId; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; }

    public String getEncryptedUserName() { return encryptedUserName; }

    public void setEncryptedUserName(String encryptedUserName) { this.encryptedUserName = encryptedUserName; }

    public String getEncryptedPassword() { return encryptedPassword; }

    public void setEncryptedPassword(String encryptedPassword) { this.encryptedPassword = encryptedPassword; }

    public String getBankName() { return bankName; }

    public void setBankName(String bankName) { this.bankName = bankName; }

    public long getImportTime() { return importTime; }

    public void setImportTime(long importTime) { this.importTime = importTime; }

    public String getEncryptedIdCardNo() { return encryptedIdCardNo; }

    public void setEncryptedIdCardNo(String encryptedIdCardNo) { this.encryptedIdCardNo = encryptedIdCardNo; }

    public int getLoginNameType() { return loginNameType; }

    public void setLoginNameType(int loginNameType) { this.loginNameType = loginNameType; }

    public int getSupportImportCardType() { return supportImportCardType; }

    public void setSupportImportCardType(int supportImportCardType) { this.supportImportCardType = supportImportCardType; }

    public int getEntry() { return entry; }

    public void setEntry(int entry) { this.entry = entry; }

    public String getCityName() { return cityName; }

    public void setCityName(String cityName) { this.cityName = cityName; }

    public String getAreaCode() { return areaCode; }

    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }

    public String getLoginToken() { return loginToken; }

    public void setLoginToken(String loginToken) { this.loginToken = loginToken; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getBankCode() { return bankCode; }

    public void setBankCode(String bankCode) { this.bankCode = bankCode; }

    public String getCardNum() { return cardNum; }

    public void setCardNum(String cardNum) { this.cardNum = cardNum; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public int getLoginType() { return loginNameType; }

    /** The key of the import history this login was found through ("" when not found that way). */
    public String getSourceKey() { return sourceKey; }

    public void setSourceKey(String sourceKey) { this.sourceKey = sourceKey; }

    public String getLastNumOfIdCardNo() { return encryptedIdCardNo; }
}
