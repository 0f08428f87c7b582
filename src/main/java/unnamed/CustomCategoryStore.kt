package unnamed

import com.beltezo.sms.ui.sms.bean.CategoryResponse

/**
 * Keeps the user's custom categories that the category server answers in the local category table:
 * the server's id is stored as the category's fetchCategoryId.
 */
object CustomCategoryStore {

    /** Categories the server holds for the user (a query): the missing ones are created locally. */
    @JvmStatic
    fun saveCategories(categories: List<CategoryResponse>) {
        for (c in categories) {
            if (CategoryDao.getInstance().queryByNameAndType(c.categoryName, c.rebalanceType) == null) {
                CategoryManager.getInstance().findOrCreateCategory(c.rebalanceType, c.categoryName, c.categoryIcon, 1, -1L, true)
            }
            CategoryDao.getInstance().updateFetchCategoryId(c.categoryID, c.categoryName, c.rebalanceType)
        }
    }

    /** Categories the server took (an upload): their local rows get the server's ids. */
    @JvmStatic
    fun replaceCategories(categories: List<CategoryResponse>) {
        for (c in categories) {
            CategoryDao.getInstance().updateFetchCategoryId(c.categoryID, c.categoryName, c.rebalanceType)
        }
    }
}
