/*
 * Mutable holder for a category id, template id, type and parent id. Each field starts at -1 until
 * a setter or a direct write to the public field assigns it, and the getters return the fields
 * unchanged.
 */
package unnamed;

public class CategoryRef {
    public long categoryId = -1;
    public long templateId = -1;
    public int type = -1;
    public long parentId = -1;

    public long getCategoryId() {
        return categoryId;
    }

    public int getType() {
        return type;
    }

    public long getTemplateId() {
        return templateId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
