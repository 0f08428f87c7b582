/*
 * Holds one card's account id, label, bank icon id, bank name, type code and number, with value
 * equality over all six fields and a readable type name.
 */
package unnamed;

/** 卡片信息 */
public class CardInfo {
    public long cardAccountId;

    public String cardLabel;
    //银行图标id
    public int bankIconId;
    //银行名称
    public String bankName;
    // 卡信息类型，0.储蓄卡，1.信用卡， 5.公积金, 6.网贷
    public int cardType;
    //银行卡号
    public String cardNo;

    @Override
    public String toString() {
        // The label is left out of this text, although equals and hashCode both use it.
        return "InfoVo{" +
                "cardAccountId=" + cardAccountId +
                ", bankIconId=" + bankIconId +
                ", bankName='" + bankName + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardNo='" + cardNo + '\'' +
                '}';
    }

    public long getCardAccountId() {
        return cardAccountId;
    }

    public void setCardAccountId(long cardAccountId) {
        this.cardAccountId = cardAccountId;
    }

    public void setCardLabel(String cardLabel) {
        this.cardLabel = cardLabel;
    }

    public int getBankIconId() {
        return bankIconId;
    }

    public void setBankIconId(int bankIconId) {
        this.bankIconId = bankIconId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getCardType() {
        return cardType;
    }

    /**
     * Maps the type code to its display name; any code other than 0, 1, 5 or 6, such as 2, yields
     * an empty string.
     */
    public String getCardTypeName() {
        switch (cardType) {
            case 0:
                return "储蓄卡";
            case 1:
                return "信用卡";
            case 5:
                return "公积金";
            case 6:
                return "网贷";
            default:
                return "";
        }
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a CardInfo, which keeps
        // equality symmetric.
        if (o == null || o.getClass() != getClass()) return false;

        CardInfo that = (CardInfo) o;

        if (cardAccountId != that.cardAccountId) return false;
        if (bankIconId != that.bankIconId) return false;
        if (cardType != that.cardType) return false;
        // Two null strings count as equal; a null and a non-null do not.
        if (cardLabel != null ? !cardLabel.equals(that.cardLabel) : that.cardLabel != null)
            return false;
        if (bankName != null ? !bankName.equals(that.bankName) : that.bankName != null)
            return false;
        return cardNo != null ? cardNo.equals(that.cardNo) : that.cardNo == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, e.g. 4294967297 XOR 1
        // gives 4294967296, which truncates to 0.
        int result = (int) (cardAccountId ^ (cardAccountId >>> 32));
        // Each further field is mixed in by multiplying by 31 and adding, over exactly the fields
        // equals compares, so equal cards hash alike.
        result = 31 * result + (cardLabel != null ? cardLabel.hashCode() : 0);
        result = 31 * result + bankIconId;
        result = 31 * result + cardType;
        result = 31 * result + (bankName != null ? bankName.hashCode() : 0);
        result = 31 * result + (cardNo != null ? cardNo.hashCode() : 0);
        return result;
    }
}
