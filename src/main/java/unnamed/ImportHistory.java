package unnamed;

/**
 * One import record (t_import_source_import_history): which bank or mailbox login brought which
 * cards in; cards point at it through their importHistorySourceKey.
 */
public class ImportHistory {
    private long fid;
    private long createTime;
    private long lastModifyTime;
    private long serverLastModifyTime;
    private long clientId;
    private String sourceKey = "";
    private String bankName = "";
    private String bankCode = "";
    private String cardNum = "";
    private int cardType;
    private String title = "";
    private int importSource;
    private String endpointAccount = "";
    private int sourceType;
    private long lastUpdateTime;

    public long getFid() { return fid; }

    public void setFid(long fid) { this.fid = fid; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public long getLastModifyTime() { return lastModifyTime; }

    public void setLastModifyTime(long lastModifyTime) { this.lastModifyTime = lastModifyTime; }

    public long getServerLastModifyTime() { return serverLastModifyTime; }

    public void setServerLastModifyTime(long serverLastModifyTime) { this.serverLastModifyTime = serverLastModifyTime; }

    public long getClientId() { return clientId; }

    public void setClientId(long clientId) { this.clientId = clientId; }

    public String getSourceKey() { return sourceKey; }

    public void setSourceKey(String sourceKey) { this.sourceKey = sourceKey; }

    public String getBankName() { return bankName; }

    public void setBankName(String bankName) { this.bankName = bankName; }

    public String getBankCode() { return bankCode; }

    public void setBankCode(String bankCode) { this.bankCode = bankCode; }

    public String getCardNum() { return cardNum; }

    public void setCardNum(String cardNum) { this.cardNum = cardNum; }

    public int getCardType() { return cardType; }

    public void setCardType(int cardType) { this.cardType = cardType; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getImportSource() { return importSource; }

    public void setImportSource(int importSource) { this.importSource = importSource; }

    public String getEndpointAccount() { return endpointAccount; }

    public void setEndpointAccount(String endpointAccount) { this.endpointAccount = endpointAccount; }

    public int getSourceType() { return sourceType; }

    public void setSourceType(int sourceType) { this.sourceType = sourceType; }

    public long getLastUpdateTime() { return lastUpdateTime; }

    public void setLastUpdateTime(long lastUpdateTime) { this.lastUpdateTime = lastUpdateTime; }

    public void setAccount(String account) { this.endpointAccount = account; }

    public void setImportHistoryKey(String importHistoryKey) { this.sourceKey = importHistoryKey; }

    @Override
    public String toString() {
        return "sourceKey:" + sourceKey + ",bankName:" + bankName + ",importSource:" + importSource + ",cardType:" + cardType;
    }
}
