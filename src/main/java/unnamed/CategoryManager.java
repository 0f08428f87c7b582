/*
 * Lazily created singleton that turns a category name and a direction (0 in the getExpense*
 * wrappers, 1 in getIncome*) into a category row through CategoryDao. resolveCategory looks the
 * name up, substitutes a default name when it is empty, and otherwise falls through to
 * ensureCategory. ensureCategory routes five fixed names to fixed icons and any other name to
 * findOrCreateCategory, which inserts a missing category under the direction's fallback parent.
 * That parent row must already exist for an insert to succeed.
 */
package unnamed;

import com.fenritra.base.dao.model.Category;

import java.util.List;
import java.util.Set;

public class CategoryManager {
    public static CategoryManager instance = null;

    public CategoryDao dao = CategoryDao.getInstance();

    /**
     * Synchronized so concurrent first calls through this method create only one instance.
     */
    public static synchronized CategoryManager getInstance() {
        if (instance == null) {
            instance = new CategoryManager();
        }
        return instance;
    }

    /**
     * The five fixed names get their own icon, type 0 and checkExist false, so the lookup uses
     * queryByNameTypeNotEffective; any other name gets icon_other, type 1 and queryByNameAndType.
     * A null name throws NullPointerException from the string switch.
     */
    public final long ensureCategory(int direction, String categoryName) {
        switch(categoryName) {
            case "网购":
                return findOrCreateCategory(direction, "网购", "icon_online_shop", 0, -1L, false);
            case "退款":
                return findOrCreateCategory(direction, "退款", "icon_refund", 0, -1L, false);
            case "财付通":
                return findOrCreateCategory(direction, "财付通", "icon_tenpay", 0, -1L, false);
            case "取现":
                return findOrCreateCategory(direction, "取现", "icon_cashing", 0, -1L, false);
            case "支付宝":
                return findOrCreateCategory(direction, "支付宝", "icon_alipay", 0, -1L, false);
            default:
                return findOrCreateCategory(direction, categoryName, "icon_other", 1, -1L, true);
        }
    }

    /**
     * Returns the id of a matching row if the lookup finds one, otherwise the id from inserting a
     * new child. The parentId argument is stored on the new Category, while the insert goes under
     * the id of the fallback parent chosen by direction: 0 picks "其他杂项", any other value "其他收入".
     */
    public long findOrCreateCategory(int direction, String categoryName, String icon, int type, long parentId, boolean checkExist) {

        String parentCategoryName = direction == 0 ? "其他杂项" : "其他收入";

        Category existingCategory;
        if (checkExist) {
            existingCategory = dao.queryByNameAndType(categoryName, direction);
        } else {
            existingCategory = dao.queryByNameTypeNotEffective(categoryName, direction);
        }

        if (existingCategory == null) {
            Category newCategory = new Category();
            newCategory.setName(categoryName);
            newCategory.setIconName(icon);
            newCategory.setUpdateTime(DateUtils.now());
            newCategory.setType(type);
            newCategory.setParentCategoryPoid(parentId);

            // The queryByName result is dereferenced directly, so a missing fallback parent throws
            // NullPointerException here.
            long parentId2 = dao.queryByName(parentCategoryName).getId();
            return dao.insertChildCategory(parentId2, newCategory);
        } else {
            return existingCategory.getId();
        }
    }

    /**
     * Four fixed categories go under direction 0 and "退款" under direction 1; a repeat call returns
     * an existing id whenever the lookup finds the row.
     */
    public void createDefaultCategories() {
        ensureCategory(0, "网购");
        ensureCategory(0, "财付通");
        ensureCategory(0, "取现");
        ensureCategory(0, "支付宝");
        ensureCategory(1, "退款");
    }



    /**
     * exactMatch 0 selects the non-exact wrapper and any other value the exact one, which passes 1
     * to resolveCategory. Calls go through getInstance(), so they use the singleton's dao rather
     * than this instance's.
     */
    public Category findCategory(int direction, String categoryName, int exactMatch) {
        Category category;
        if (direction == 0) {
            if (exactMatch == 0) {
                category = getInstance().getExpenseCategory(categoryName);
                return category;
            }

            category = getInstance().getExpenseCategoryExact(categoryName);
        } else if (exactMatch == 0) {
            category = getInstance().getIncomeCategory(categoryName);
        } else {
            category = getInstance().getIncomeCategoryExact(categoryName);
        }

        return category;
    }



    /**
     * An existing row is reused only when its depth is 2 and its type equals direction; otherwise,
     * or when nothing matches, the name goes through ensureCategory and the resulting id is
     * re-read with queryByPoid. For an empty name with no match, exactMatch picks the default.
     * With direction 0, 6 gives "网贷支出" and every other value "其他支出". With direction 1, 1 gives
     * "还款" and any other value "其他收入". For example, ("", 1, 1) becomes "还款" and is ensured as a
     * non-fixed name.
     */
    public final Category resolveCategory(String categoryName, int direction, int exactMatch) {
        Category category = dao.queryByName(categoryName);
        long categoryId;
        if (category == null) {
            if (StringUtils.isEmpty(categoryName)) {
                if (direction == 0) {
                    if (exactMatch == 1) {
                        categoryName = "其他支出";
                    } else if (exactMatch == 6) {
                        categoryName = "网贷支出";
                    } else {
                        categoryName = "其他支出";
                    }
                } else {
                    if (exactMatch == 1) {
                        categoryName = "还款";
                    } else {
                        categoryName = "其他收入";
                    }
                }
            }


            categoryId = ensureCategory(direction, categoryName);
        } else {
            if (2 == category.getDepth() && (direction == category.getType())) {
                categoryId =  category.getId();
            } else {
                categoryId = ensureCategory(direction, categoryName);
            }
        }

        return dao.queryByPoid(categoryId);
    }


    public Category getIncomeCategoryExact(String categoryName) {
        return resolveCategory(categoryName, 1, 1);
    }

    public Category getIncomeCategory(String categoryName) {
        return resolveCategory(categoryName, 1, 0);
    }

    public List<Category> getCategoryList(int direction) {

        return dao.queryTopCategories(direction);
    }

    public Category getExpenseCategoryExact(String categoryName) {
        return resolveCategory(categoryName, 0, 1);
    }

    public Category getExpenseCategory(String categoryName) {
        return resolveCategory(categoryName, 0, 0);
    }

    public List<Category> getChildCategories(int direction) {
        return dao.queryAllTopCategories(direction);
    }


    public boolean removeCategories(Set<Category> categories, int direction) {
        return dao.updateEffective(categories, direction);
    }

    public boolean renameCategory(long categoryId, String newName, int direction) {
        return dao.updateFetchCategoryId(categoryId, newName, direction);
    }
}
