/*
 * Mutable holder for a named byte payload with type, flags, version, expire and create times,
 * length, status and priority. Every field is public and has plain accessors that do no
 * validation.
 */
package unnamed;

public class CacheRecord {
    public String name;

    /**
     * The setter keeps the array reference it is given and the getter returns that same array, so
     * changes made by either side are shared.
     */
    public byte[] payload;

    public int type;

    public int flags;

    public int version;

    public long expireTime;

    public long createTime;

    /**
     * Set on its own; nothing here keeps it equal to payload.length.
     */
    public int length;

    public int status;

    public int priority;

    public String getName() {
        return name;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getType() {
        return type;
    }

    public int getFlags() {
        return flags;
    }

    public int getVersion() {
        return version;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getPriority() {
        return priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
