package unnamed;

import java.io.Serializable;

/** The place a user gave one card within its assets group (sortValue, from 1), with the times it was saved against. */
public class AssetSortInfo implements Serializable {
    private int sortValue;
    private int groupType;
    private long accountId;
    private long updateTime;
    private long cardCreateTime;
    private long importHistoryTime;

    public int getSortValue() { return sortValue; }

    public void setSortValue(int sortValue) { this.sortValue = sortValue; }

    public int getGroupType() { return groupType; }

    public void setGroupType(int groupType) { this.groupType = groupType; }

    public long getAccountId() { return accountId; }

    public void setAccountId(long accountId) { this.accountId = accountId; }

    public long getUpdateTime() { return updateTime; }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    public long getCardCreateTime() { return cardCreateTime; }

    public void setCardCreateTime(long cardCreateTime) { this.cardCreateTime = cardCreateTime; }

    public long getImportHistoryTime() { return importHistoryTime; }

    public void setImportHistoryTime(long importHistoryTime) { this.importHistoryTime = importHistoryTime; }
}
