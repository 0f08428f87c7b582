package unnamed;

/**
 * The group an account sits in (second level) with its first-level parent's id.
 */
public class AccountGroup {
    public long id;
    public String name = "";
    public int type;
    public long parentId;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public long getParentId() { return parentId; }

    public void setParentId(long parentId) { this.parentId = parentId; }
}
