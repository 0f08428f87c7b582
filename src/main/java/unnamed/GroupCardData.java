package unnamed;

import java.io.Serializable;

/**
 * One card of a card group (a shared-limit group): the header's group card list shows it and the
 * single-group page opens it.
 */
public class GroupCardData implements Serializable {
    private final long groupId;
    private final long cardId;
    private final String bankName;
    private final String cardNum;

    public GroupCardData(long groupId, long cardId, String bankName, String cardNum) {
        this.groupId = groupId;
        this.cardId = cardId;
        this.bankName = bankName;
        this.cardNum = cardNum;
    }

    public long getGroupId() { return groupId; }

    public long getCardId() { return cardId; }

    public String getBankName() { return bankName; }

    public String getCardNum() { return cardNum; }

    /** The card's name on the single-group page: its number's last digits. */
    public String getCardName() { return cardNum; }
}
