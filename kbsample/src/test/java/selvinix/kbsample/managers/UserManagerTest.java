/*
 * Tests UserManager on the shared database, whose schema script seeds an account of type Admin
 * with username and password admin. The listing and login tests count on that account being
 * present alongside the users each test saves.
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
import selvinix.kbsample.data.User;
import selvinix.kbsample.web.viewValues.UserView;

public class UserManagerTest extends ManagerTestCase {

    private UserManager users;

    @Before
    public void manager() {
        users = Manager.getUserManager(contextInfo);
    }

    /**
     * Every test uses usernames of its own, so index 0 is the user just saved, with its stored id.
     */
    private User saved(String name, String username) {
        users.saveUser(KbData.user(name, username, "secret", "Editor"));
        return users.getUsersByUsername(username).get(0);
    }

    @Test
    public void savesANewUserThenUpdatesIt() {
        User user = KbData.user("Zed Zimmer", "zed", "secret", "Editor");
        user.setAllowVisibleEmail(true);
        // The bean still has id 0, so this save inserts a row and the stored id comes back above
        // 0.
        users.saveUser(user);

        User saved = users.getUsersByUsername("zed").get(0);
        assertTrue(saved.getId() > 0);
        assertEquals("Zed Zimmer", saved.getName());
        assertEquals("Editor", saved.getTypeOfUser());
        assertTrue(saved.isAllowVisibleEmail());

        saved.setEmail("zed@example.org");
        saved.setAllowVisibleEmail(false);
        // The bean now carries its stored id, so this save updates the row, and the username still
        // matches a single row afterwards.
        users.saveUser(saved);
        User updated = users.getUser(saved.getId());
        assertEquals("zed@example.org", updated.getEmail());
        assertFalse(updated.isAllowVisibleEmail());
        assertEquals(1, users.getUsersByUsername("zed").size());
    }

    @Test
    public void listsUsersByNameAndTheirViewsCarryEditAndDeleteButtons() {
        User carl = saved("Carl", "carl");
        saved("Abe", "abe");

        List<User> all = users.getUsers();
        assertEquals("Abe", all.get(0).getName());
        // Users are listed by name, so the seeded account sorts between the two saved here.
        assertEquals("Administrator", all.get(1).getName());

        List<UserView> views = users.getUserViews();
        // Index 2 because the seeded account sorts between Abe and Carl.
        UserView view = views.get(2);
        assertEquals("Carl", view.getName());
        assertTrue(view.getEdit(), view.getEdit().contains("onclick=\"editUser(" + carl.getId() + ")\""));
        assertTrue(view.getDelete(), view.getDelete().contains("onclick=\"deleteUser(" + carl.getId() + ")\""));
    }

    @Test
    public void authenticatesOnlyTheRightPasswordOfAKnownUser() {
        assertEquals("Admin", users.authenticateUser("admin", "admin").getTypeOfUser());
        // The stored password does not contain the plain text, yet the login above succeeded with
        // it.
        assertFalse(users.getUsersByUsername("admin").get(0).getPassword().contains("admin"));
        assertNull(users.authenticateUser("admin", "wrong"));
        // An unknown username gives null, just as a wrong password does.
        assertNull(users.authenticateUser("nobody", "admin"));
    }

    @Test
    public void aUserThatAnArticleNamesCannotBeDeleted() {
        User writer = saved("Wendy", "wendy");
        User editor = saved("Ed", "ed");
        assertTrue(users.isSafeToDelete(writer.getId()));

        Article article = new Article();
        article.setSubject("Hello");
        article.setCreatorId(writer.getId());
        article.setModifierId(editor.getId());
        Manager.getArticleManager(contextInfo).saveArticle(article);
        // Naming a user as either creator or modifier is enough to block deleting them.
        assertFalse(users.isSafeToDelete(writer.getId()));
        assertFalse(users.isSafeToDelete(editor.getId()));

        User free = saved("Fay", "fay");
        users.deleteUser(free.getId());
        assertNull(users.getUser(free.getId()));
    }
}
