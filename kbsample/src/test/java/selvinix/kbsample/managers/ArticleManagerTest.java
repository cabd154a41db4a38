/*
 * Tests ArticleManager against a freshly made database. Before each test the tables are dropped
 * and remade, then two users and one category are saved. Two articles are then saved and read back
 * so that they hold their stored ids. The first article sits in the saved category with Public
 * visibility. The second uses the next category id, which no saved category holds, and Specify
 * visibility, so a category filter tells the two apart. Search criteria pass through
 * ArticleSearchForm, whose dates travel as formatted strings where an empty string means no bound.
 */
package selvinix.kbsample.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import selvinix.kbsample.KbData;
import selvinix.kbsample.data.Article;
import selvinix.kbsample.data.Category;
import selvinix.kbsample.data.User;
import selvinix.kbsample.web.forms.ArticleSearchForm;
import selvinix.kbsample.web.viewValues.ArticleView;

public class ArticleManagerTest extends ManagerTestCase {

    private ArticleManager articles;
    private User ann;
    private User bob;
    private int howto;
    private Article guide;
    private Article news;

    @Before
    public void fill() throws Exception {
        // The superclass remakes the tables only once per class, so this call gives every test the
        // same two articles and nothing left over. contextInfo is already set here because JUnit
        // runs the superclass @Before first.
        KbData.createTables();
        articles = Manager.getArticleManager(contextInfo);
        UserManager users = Manager.getUserManager(contextInfo);
        users.saveUser(KbData.user("Ann Archer", "ann", "a", "Editor"));
        users.saveUser(KbData.user("Bob Baker", "bob", "b", "Editor"));
        ann = users.getUsersByUsername("ann").get(0);
        bob = users.getUsersByUsername("bob").get(0);
        Category category = new Category();
        category.setCategory("Howto");
        Manager.getCategoryManager(contextInfo).saveCategory(category);
        // The tables were just remade, so the category just saved is the only one and index 0 is
        // it.
        howto = Manager.getCategoryManager(contextInfo).getCategories().get(0).getId();

        guide = saved(article(howto, "Install guide", ann, bob, "Jan 10 2026", "Public"));
        // One past the only category's id, so the category filter keeps this article out.
        news = saved(article(howto + 1, "Release news", bob, bob, "Mar 1 2026", "Specify"));
    }

    private Article article(int categoryId, String subject, User creator, User modifier, String modified, String security)
            throws Exception {
        Article article = new Article();
        article.setCategoryId(categoryId);
        article.setSubject(subject);
        article.setArticle("Text of " + subject);
        article.setCreatorId(creator.getId());
        article.setModifierId(modifier.getId());
        // created is the day at midnight and modified is the same day at 15:30. The view test
        // reads that time back in the formatted modified string.
        article.setCreated(new SimpleDateFormat("MMM d yyyy").parse(modified));
        article.setModified(new SimpleDateFormat("MMM d yyyy HH:mm").parse(modified + " 15:30"));
        article.setSecurity(security);
        // Both articles get the same user list, so the first test can show that saving drops it
        // for the Public article.
        article.setUsers(ann.getId() + "," + bob.getId());
        article.setActive(true);
        return article;
    }

    private Article saved(Article article) {
        articles.saveArticle(article);
        // Looks the row up again by its subject, which is distinct for each article here, then
        // reloads it by id. The returned bean therefore holds what the database stored.
        List<ArticleView> found = articles.getArticles(search(0, null, null, article.getSubject(), null, null));
        return articles.getArticle(found.get(0).getId());
    }

    private static ArticleSearchForm search(int category, String creator, String modifier, String subject, Date start, Date end) {
        ArticleSearchForm form = new ArticleSearchForm();
        form.setCategory(category);
        form.setCreator(creator);
        form.setModifier(modifier);
        form.setSubject(subject);
        SimpleDateFormat format = new SimpleDateFormat("MMM d yyyy");
        // An empty string leaves the date bound out of the search.
        form.setDateField1(start == null ? "" : format.format(start));
        form.setDateField2(end == null ? "" : format.format(end));
        return form;
    }

    private static List<String> subjects(List<ArticleView> views) {
        List<String> subjects = new ArrayList<String>();
        for (ArticleView view : views) {
            subjects.add(view.getSubject());
        }
        return subjects;
    }

    private static Date day(String day) throws Exception {
        return new SimpleDateFormat("MMM d yyyy").parse(day);
    }

    @Test
    public void savingClearsTheUsersUnlessVisibilityIsSpecify() {
        assertEquals("", guide.getUsers());
        assertEquals(ann.getId() + "," + bob.getId(), news.getUsers());

        news.setSecurity("Private");
        articles.saveArticle(news);
        assertEquals("", articles.getArticle(news.getId()).getUsers());
    }

    @Test
    public void searchesByEachCriterionAndByModifiedDates() throws Exception {
        List<String> both = List.of("Install guide", "Release news");
        List<String> guideOnly = List.of("Install guide");
        assertEquals(both, subjects(articles.getArticles(search(0, null, null, null, null, null))));
        assertEquals(guideOnly, subjects(articles.getArticles(search(howto, null, null, null, null, null))));
        // A creator criterion that is only part of the creator's full name still matches, and it
        // leaves out the article the other user created.
        assertEquals(guideOnly, subjects(articles.getArticles(search(0, "Ann", null, null, null, null))));
        assertEquals(both, subjects(articles.getArticles(search(0, null, "Bob", null, null, null))));
        // Part of a subject is enough to match.
        assertEquals(List.of("Release news"), subjects(articles.getArticles(search(0, null, null, "news", null, null))));
        // A start date after the first article's day leaves only the second article.
        assertEquals(List.of("Release news"), subjects(articles.getArticles(search(0, null, null, null, day("Feb 1 2026"), null))));
        // The end date equals the first article's day, yet the article was modified at 15:30 that
        // day and is still found, so the end bound covers the whole day.
        assertEquals(guideOnly, subjects(articles.getArticles(search(0, null, null, null, null, day("Jan 10 2026")))));
        assertEquals(both, subjects(articles.getArticles(search(0, null, null, null, day("Jan 10 2026"), day("Mar 1 2026")))));
        // Criteria combine: the category matches only the first article and the creator matches
        // only the second, so nothing is returned.
        assertEquals(List.of(), subjects(articles.getArticles(search(howto, "Bob", null, null, null, null))));
    }

    @Test
    public void readsTheViewWithCreatorAndModifierNames() {
        ArticleView view = articles.getArticleView(guide.getId());
        assertEquals("Install guide", view.getSubject());
        assertEquals("Ann Archer", view.getCreatorName());
        assertEquals("Bob Baker", view.getModifierName());
        assertEquals(howto, view.getCategoryId());
        assertEquals("Jan 10 2026 15:30", view.getModifiedString());
    }

    @Test
    public void deletesManyAndOnlyLogsAnUnknownId() {
        // The second id names no row; the call still deletes the first one and does not throw.
        articles.deleteArticles(new int[] {guide.getId(), 9999});
        assertNull(articles.getArticle(guide.getId()));
        articles.deleteArticle(news.getId());
        assertEquals(List.of(), subjects(articles.getArticles(search(0, null, null, null, null, null))));
    }
}
