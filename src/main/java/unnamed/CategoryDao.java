/*
 * Reads and writes rows of the t_category table, where categories form a tree and each row carries
 * its parent id, a slash-terminated path, a depth, a type and an effective flag. Single-row
 * lookups append a where clause to categoryQuerySql, run it through queryCategory, and map rows
 * with cursorToCategory. The top-level list queries use the fixed depth-2 statements instead.
 * insertChildCategory reads the parent first, takes a new id from nextId, and derives path, depth
 * and type from the parent before inserting. One shared instance is handed out by getInstance.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenritra.base.dao.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 分类操作dao
 */
public class CategoryDao extends BaseDao {

    /**
     * The inner select left-joins each category a to the rows b whose parent is a, and groups by
     * a.categoryPOID so that each category appears once. hasChildren is 1 when at least one child
     * row matched and 0 otherwise. Callers append " where ..." after the closing parenthesis, so
     * their conditions filter the outer derived table and must use the column names listed here.
     */
    public String categoryQuerySql = " select categoryPOID,name,parentCategoryPOID,hasChildren,path,depth,_tempIconName,type,ordered,effective,fetchCategoryId from  "
            + " (select a.categoryPOID as categoryPOID , a.name as name , a.parentCategoryPOID as  parentCategoryPOID, "
            + "    a.path as path, a.depth as depth, "
            + "    a.ordered as ordered, "
            + "    a.effective as effective, "
            + "    a.fetchCategoryId as fetchCategoryId, "
            + "    (case when b.categoryPOID is null then 0 else 1 "
            + " end) hasChildren , "
            + "     a._tempIconName as  _tempIconName,a.type as type "
            + "  from t_category a "
            + "    left  join "
            + "   t_category b on(a.categoryPOID = b.parentCategoryPOID) "
            + "  group by a.categoryPOID )";

    /**
     * Expense top-level categories are the rows with depth 2 and type 0. Grouping by name keeps
     * one row per name, and the result is sorted by ordered, ascending.
     */
    public String expenseTopCategorySql = "select name,categoryPOID,parentCategoryPOID,path,depth,_tempIconName,type,ordered,effective,fetchCategoryId"
            + " from  t_category"
            + " where depth = 2 and type = 0 group by name order by ordered asc";
    /**
     * Same selection as the expense statement, but for type 1 (income).
     */
    public String incomeTopCategorySql = "select name,categoryPOID,parentCategoryPOID,path,depth,_tempIconName,type,ordered,effective,fetchCategoryId"
            + " from  t_category"
            + " where depth = 2 and type = 1 group by name order by ordered asc";

    /**
     * Created lazily by getInstance. The field is public, so code can also assign it directly.
     */
    public static CategoryDao instance;

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized CategoryDao getInstance() {
        if (instance == null){
            instance = new CategoryDao();
        }
        return instance;
    }

    /**
     *
     * 方法描述, 在指定的表中插入一条记录
     */
    public void insertCategory(String tableName, Category category) {
        // The keys match the column names that cursorToCategory reads back. The row goes into
        // tableName as given, which need not be t_category.
        ContentValues values = new ContentValues();
        values.put("categoryPOID", category.getCategoryPoid());
        values.put("name", category.getName());
        values.put("parentCategoryPOID", category.getParentCategoryPoid());
        values.put("path", category.getPath());
        values.put("depth", category.getDepth());
        values.put("_tempIconName", category.getTempIconName());
        values.put("type", category.getType());
        values.put("ordered", category.getOrdered());
        values.put("effective", category.getEffective());
        values.put("fetchCategoryId", category.getFetchCategoryId());
        insert(tableName, null, values);
    }


    /**
     *
     * 方法描述, 插入子分类，并返回新分类id,parentPoid指定父分类poid
     */
    public long insertChildCategory(long parentPoid, Category category){
        // Precondition: parentPoid must name an existing row. When no row matches, queryByPoid
        // returns null and the next line throws a NullPointerException.
        Category parent = queryByPoid(parentPoid);
        int parentDepth = parent.getDepth();
        String parentPath = parent.getPath();
        long currentCategoryId = nextId("t_category");
        // The child's path is the parent's path with the new id and a slash appended. For example,
        // a parent path "/3/" and a new id 12 give "/3/12/". The child's depth is one more than
        // the parent's.
        String path = parentPath + currentCategoryId + "/";
        // The child takes the parent's type, so it stays on the same income or expense side as its
        // parent.
        int type = parent.getType();
        // These setters overwrite the caller's object in place. Name, icon, ordered, effective and
        // fetchCategoryId are still taken from what the caller set.
        category.setCategoryPoid(currentCategoryId);
        category.setParentCategoryPoid(parentPoid);
        category.setPath(path);
        category.setDepth(parentDepth + 1);
        category.setType(type);
        insertCategory("t_category", category);
        return currentCategoryId;
    }

    /**
     * 
     * 方法描述, 查询category
     */
    public final Category queryCategory(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        Category category = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            // Every matching row is mapped, and each one replaces the last. The result is the
            // final row, or null when nothing matched. The finally block closes the cursor even if
            // mapping throws.
            while (cursor.moveToNext()) {
                category = cursorToCategory(cursor);
            }
        } finally {
            closeCursor(cursor);
        }
        return category;
    }

    /**
     * 
     * 方法描述, 根据cursor，构造Category对象
     */
    public final Category cursorToCategory(Cursor cursor) {
        // Columns are found by name, so the cursor must contain every column read here.
        // hasChildren is not copied into the Category object.
        Category category = new Category();
        category.setCategoryPoid(cursor.getLong(cursor
                .getColumnIndex("categoryPOID")));
        category.setName(cursor.getString(cursor
                .getColumnIndex("name")));
        category.setParentCategoryPoid(cursor.getLong(cursor
                .getColumnIndex("parentCategoryPOID")));
        category.setPath(cursor.getString(cursor
                .getColumnIndex("path")));
        category.setDepth(cursor.getInt(cursor
                .getColumnIndex("depth")));
        category.setOrdered(cursor.getInt(cursor
                .getColumnIndex("ordered")));
        category.setTempIconName(cursor.getString(cursor
                .getColumnIndex("_tempIconName")));
        category.setType(cursor.getInt(cursor
                .getColumnIndex("type")));
        category.setEffective(cursor.getInt(cursor.getColumnIndex("effective")));
        category.setFetchCategoryId(cursor.getLong(cursor.getColumnIndex("fetchCategoryId")));
        return category;
    }

    /**
     * 方法描述： 根据poid 查询分类
     */
    public Category queryByPoid(long categoryPoid) {
        String sql = categoryQuerySql + " where categoryPOID = ?";
        String[] selectionArgs = new String[] {
                String.valueOf(categoryPoid)
        };
        return queryCategory(sql, selectionArgs);
    }

    /**
     * 方法描述： 根据 name 查询分类
     */
    public Category queryByName(String name) {
        // A name can match categories of both types. In that case queryCategory returns the last
        // row the query yields.
        String sql = categoryQuerySql + " where name = ?";
        String[] selectionArgs = new String[] {
            name
        };
        return queryCategory(sql, selectionArgs);
    }

    public Category queryByNameAndType(String name, int type) {
        // String.valueOf turns a null name into the text "null", so a null name never matches a
        // real NULL value.
        String sql = categoryQuerySql + " where name = ? and type = ?";
        String[] selectionArgs = new String[] {
                String.valueOf(name), String.valueOf(type)
        };
        return queryCategory(sql, selectionArgs);
    }

    public final List<Long> extractPoids(Set<Category> categories) {
        // The ids come out in the set's iteration order.
        List<Long> poids = new ArrayList<Long>();
        for (Category category : categories) {
            poids.add(category.getCategoryPoid());
        }
        return poids;
    }

    /**
     * 方法描述： 根据 name 和 type 查询 effective 不为 1 的分类
     */
    public Category queryByNameTypeNotEffective(String name, int type) {
        // The effective != 1 condition accepts any other value, for example 0 or 2.
        String sql = categoryQuerySql + " where name = ? and type = ?"
                     + " and effective != ?";
        String[] selectionArgs = new String[] {
                String.valueOf(name), String.valueOf(type), String.valueOf(1)
        };
        return queryCategory(sql, selectionArgs);
    }
    /***
     * 方法描述：-- 查询最上层一级分类数据，
     *         按照支出 or 收入 进行区分
     */
    public List<Category> queryTopCategories(int type) {
        Cursor cursor = null;
        List<Category> categoryList = null;
        try {
            String sql;
            // A type other than 0 or 1 leaves the cursor null, and the method returns an empty
            // list.
            if (type == 1) { // 收入
                sql = incomeTopCategorySql;
                cursor = rawQuery(sql, null);
            } else if (type == 0) { // 支出
                sql = expenseTopCategorySql;
                cursor = rawQuery(sql, null);
            }

            categoryList = new ArrayList<Category>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Category category = cursorToCategory(cursor);
                    // Rows with effective 2 are inserted at index 0, so they come first, in
                    // reverse of query order. Rows with effective 0 are appended in query order.
                    // All other values are dropped. For example, rows A(0), B(2), C(2), D(1) give
                    // [C, B, A].
                    if (category.getEffective() == 2) {
                        categoryList.add(0, category);
                    } else if (category.getEffective() == 0) {
                        categoryList.add(category);
                    }
                }
            }
        } finally {
            super.closeCursor(cursor);
        }
        return categoryList;
    }
    /**
     * 方法描述： 获取 effective 为 0 的顶层分类
     */
    public List<Category> queryAllTopCategories(int type) {
        Cursor cursor = null;
        List<Category> categoryList = null;
        try {
            String sql;
            if (type == 1) {
                sql = incomeTopCategorySql;
                cursor = rawQuery(sql, null);
            } else if (type == 0) {
                sql = expenseTopCategorySql;
                cursor = rawQuery(sql, null);
            }

            categoryList = new ArrayList<Category>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Category category = cursorToCategory(cursor);
                    // Unlike queryTopCategories, this keeps only rows with effective 0, so rows
                    // with effective 2 are left out.
                    if (category.getEffective() == 0) {
                        categoryList.add(category);
                    }
                }
            }
        } finally {
            super.closeCursor(cursor);
        }
        return categoryList;
    }

    /**
     * 方法描述： 更新category的失效状态
     */
    public boolean updateEffective(Set<Category> categories, int effective) {
        // An empty set returns false without touching the database, so no empty IN clause is ever
        // built.
        if (categories.isEmpty()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("effective", effective);
        // The ids are written into the clause text rather than bound as arguments, which is why
        // update receives null as its arguments.
        String whereClause = "categoryPOID in " + toLongInClause(extractPoids(categories));
        int num = update("t_category", values, whereClause, null);
        // Returns true when at least one row changed.
        return num > 0;
    }

    /**
     * 方法描述：更新fetchCategoryId
     */
    public boolean updateFetchCategoryId(long fetchCategoryId, String name, int type) {
        ContentValues values = new ContentValues();
        values.put("fetchCategoryId", fetchCategoryId);
        // The type is joined into the SQL as an int, while the name is bound as an argument. Only
        // rows with effective 2 receive the new fetchCategoryId.
        String whereClause = "name = ? AND "
                + "type = " + type + " AND "
                + "effective = 2";
        int num = update("t_category", values, whereClause, new String[] {
                String.valueOf(name)
        });
        return num > 0;
    }

}
