/*
 * Tests CategoryManager on the shared database. The superclass remakes the tables once per class,
 * not per test, so categories saved by one test may still be there in the next. That is why
 * saved() finds its category by name instead of taking the first row.
 */
package selvinix.kbsample.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import selvinix.kbsample.KbData;
import selvinix.kbsample.data.Article;
import selvinix.kbsample.data.Category;
import selvinix.kbsample.web.forms.CategoryForm;
import selvinix.kbsample.web.viewValues.CategoryView;

public class CategoryManagerTest extends ManagerTestCase {

    private CategoryManager categories;

    @Before
    public void manager() {
        categories = Manager.getCategoryManager(contextInfo);
    }

    /**
     * Returns the stored row, id included, and fails the test if no category carries the name.
     */
    private Category saved(String name) {
        Category category = new Category();
        category.setCategory(name);
        categories.saveCategory(category);
        for (Category c : categories.getCategories()) {
            if (name.equals(c.getCategory())) {
                return c;
            }
        }
        throw new AssertionError(name + " not saved");
    }

    @Test
    public void listsCategoriesByNameAndRenamesManyFromTheForm() {
        Category news = saved("News");
        Category howto = saved("Howto");

        List<CategoryView> views = categories.getCategoryViews();
        // Views come back sorted by name, so Howto is listed first even though it was saved after
        // News.
        assertEquals("Howto", views.get(0).getCategory());
        assertEquals("News", views.get(1).getCategory());
        // The markup is passed as the assertion message, so a failure prints it.
        assertTrue(views.get(0).getEdit(), views.get(0).getEdit().contains("editCategory(" + howto.getId() + ")"));
        assertTrue(views.get(1).getDelete().contains("deleteCategory(" + news.getId() + ")"));

        CategoryForm form = new CategoryForm();
        // Indexed properties are keyed by the category id as a string; saveCategories then renames
        // each category found in the map.
        form.setIndexedCategory(String.valueOf(news.getId()), "Announcements");
        form.setIndexedCategory(String.valueOf(howto.getId()), "Guides");
        categories.saveCategories(form.getCategories());
        assertEquals("Announcements", categories.getCategory(news.getId()).getCategory());
        assertEquals("Guides", categories.getCategories().get(1).getCategory());
    }

    @Test
    public void onlyACategoryThatNoArticleUsesIsSafeToDelete() {
        Category used = saved("Used");
        Category free = saved("Free");
        Article article = new Article();
        article.setCategoryId(used.getId());
        // An article that carries only this category id is enough to make the category in use.
        Manager.getArticleManager(contextInfo).saveArticle(article);

        assertFalse(categories.isSafeToDelete(used.getId()));
        assertTrue(categories.isSafeToDelete(free.getId()));
        categories.deleteCategory(free.getId());
        assertNull(categories.getCategory(free.getId()));
    }
}
