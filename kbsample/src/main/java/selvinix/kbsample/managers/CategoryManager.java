/*
 * Reads, lists, saves and deletes KB_CATEGORIES rows through a Persist bound to the context's
 * connection, and counts KB_ARTICLES rows to tell whether a category is still in use.
 * getCategoryViews copies each Category from getCategories into a CategoryView. saveCategories
 * loads each category by id, renames it and hands it to saveCategory, which inserts or updates
 * depending on the id.
 */
package selvinix.kbsample.managers;

import selvinix.kbsample.data.Category;
import selvinix.kbsample.web.viewValues.CategoryView;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.persist.Persist;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Manage access for category data.
 */
public class CategoryManager {

    private static final Logger log = LogManager.getLogger(CategoryManager.class);

    IContextInfo contextInfo;
    Persist persist;

    CategoryManager(IContextInfo contextInfo) {
        this.contextInfo = contextInfo;
        this.persist = new Persist(contextInfo.getConnection());
    }

    /**
     * Retrieve all categories.
     *
     * @return List of Category
     */
    public List<Category> getCategories() {
        return persist.readList(Category.class, "select * from KB_CATEGORIES order by category");
    }

    /**
     * Retrieve all categories.
     *
     * @return List of CategoryView
     */
    public List<CategoryView> getCategoryViews() {
        List<Category> list = getCategories();
        Iterator<Category> it = list.iterator();
        List<CategoryView> categories = new ArrayList<CategoryView>(list.size());
        while (it.hasNext()) {
            CategoryView categoryView = new CategoryView();
            try {
                // If copying a row's properties fails, the error is logged and the row is skipped,
                // so the result can be shorter than the category list.
                BeanUtils.copyProperties(categoryView, it.next());
                categories.add(categoryView);
            } catch (IllegalAccessException ex) {
                log.error(ex.getMessage(), ex);
            } catch (InvocationTargetException ex) {
                log.error(ex.getMessage(), ex);
            }
        }
        return categories;
    }

    /**
     * Checks to verify if there are articles associated with a category. If
     * so, then it's not safe to delete the category.
     *
     * @param categoryId
     */
    public boolean isSafeToDelete(int categoryId) {
        Map<String,Object> map = persist.readMap("select count(*) as count from KB_ARTICLES where category_id=?", new Object[] {categoryId});
        // The count arrives as an Object and is cast to Long; the result is true only when no
        // article has this category_id.
        return (0 == ((Long)map.get("count")).longValue());
    }

    public void deleteCategory(int categoryId) {
        // Loads the row first so Persist deletes the mapped object rather than a raw id.
        persist.delete(getCategory(categoryId));
    }

    public Category getCategory(int id) {
        return persist.read(Category.class, "select * from KB_CATEGORIES where id=?", new Object[] {id});
    }

    public void saveCategory(Category category) {
        // An id of zero or below marks a new row to insert; a positive id updates the existing
        // row.
        if (category.getId() <= 0) {
            persist.insert(category);
        }
        else {
            persist.update(category);
        }
    }

    public void saveCategories(Map<String,String> categories) {
        // Keys are category ids as decimal strings and values are new names; for example,
        // {"3":"Billing"} loads category 3, sets its name to Billing and updates it. A non-numeric
        // key makes parseInt throw NumberFormatException.
        for (String key : categories.keySet()) {
            Category category = getCategory(Integer.parseInt(key));
            category.setCategory(categories.get(key));
            saveCategory(category);
        }
    }

}
