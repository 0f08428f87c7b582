/*
 * Adds to BaseModel2 the identity and timestamp fields used for syncing: a record id, creation and
 * last-modified times, and a client id, with accessors and a one-line text form.
 */
package unnamed;

import java.io.Serializable;

public class SyncEntity extends BaseModel2 implements Serializable {

    public long id;

    public long createTime;

    public long lastModifyTime;

    /**
     * clientId has a setter but no getter here, so it is read directly or through toString.
     */
    public long clientId;

    /**
     * 创建时间
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 标识id
     *
     */
    public long getId() {
        return id;
    }

    /**
     * 数据最后一次更新时间
     *
     */
    public long getLastModifyTime() {
        return lastModifyTime;
    }

    /**
     * 设置客户端Id
     */
    public void setClientId(long clientId) {
        this.clientId = clientId;
    }


    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }


    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }


    @Override
    public String toString() {
        return "id:" + id + ",createTime:" + createTime + ",lastModifyTime:" + lastModifyTime + ",clientID:" + clientId;
    }

}
