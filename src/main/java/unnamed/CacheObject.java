package unnamed;

/**
 * One cached object of the class cache (ClassCacheDao): its key, the serialized object, when it
 * was written and when it ends (-1: never).
 */
public class CacheObject {
    private long id;
    private String classKey;
    private byte[] objectData;
    private long updateTime;
    private long endTime;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getClassKey() { return classKey; }

    public void setClassKey(String classKey) { this.classKey = classKey; }

    public byte[] getObjectData() { return objectData; }

    public void setObjectData(byte[] objectData) { this.objectData = objectData; }

    public long getUpdateTime() { return updateTime; }

    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    public long getEndTime() { return endTime; }

    public void setEndTime(long endTime) { this.endTime = endTime; }
}
