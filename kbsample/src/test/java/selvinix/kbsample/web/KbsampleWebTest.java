/*
 * Starts the web application in an embedded Jetty server on a free local port and drives its pages
 * over HTTP, checking the returned HTML. Before the server starts, the database is remade and
 * seeded with an Editor who wrote one article and a Viewer with none. JUnit makes a new test
 * instance for each test, so each test gets its own HttpClient and cookie store and therefore its
 * own session. A login holds for the rest of that test only. Redirects are followed, so get() and
 * post() return the page where an action ends.
 */
package selvinix.kbsample.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import selvinix.kbsample.KbData;
import selvinix.kbsample.data.Article;
import selvinix.kbsample.managers.ContextInfo;
import selvinix.kbsample.managers.Manager;
import selvinix.kbsample.managers.UserManager;

/**
 * kbsample in Jetty, over its webapp folder and web.xml, reached by plain HTTP with a cookie store.
 */
public class KbsampleWebTest {

    private static Server server;
    private static String base;
    /**
     * Ids of the seeded Editor and Viewer, set once in start() and used by the tests to build URLs
     * and match buttons.
     */
    private static int writer;
    private static int free;

    /**
     * The cookie manager accepts every cookie, so the session cookie set at login is sent on the
     * requests that follow.
     */
    private final HttpClient client = HttpClient.newBuilder()
            .cookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL))
            .followRedirects(HttpClient.Redirect.NORMAL).build();

    @BeforeClass
    public static void start() throws Exception {
        KbData.createTables();
        // Seeds through the managers directly, with no session user, and cleans up the context
        // before the server opens the same database.
        ContextInfo contextInfo = ContextInfo.getInstance(KbData.request(null));
        UserManager users = Manager.getUserManager(contextInfo);
        users.saveUser(KbData.user("Wendy Writer", "wendy", "w", "Editor"));
        users.saveUser(KbData.user("Fred Free", "fred", "f", "Viewer"));
        writer = users.getUsersByUsername("wendy").get(0).getId();
        free = users.getUsersByUsername("fred").get(0).getId();
        Article article = new Article();
        article.setSubject("Hello");
        article.setCreatorId(writer);
        article.setModifierId(writer);
        Manager.getArticleManager(contextInfo).saveArticle(article);
        contextInfo.cleanUp();

        // Port 0 lets the system choose a free port, which is read back below to build base.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        // Serves the webapp folder under the module directory given by the basedir system
        // property, mounted at /kbsample.
        WebAppContext webapp = new WebAppContext(System.getProperty("basedir") + "/src/main/webapp", "/kbsample");
        // Classes load from the test classpath first, so the web application runs the same manager
        // and data classes as the test.
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/kbsample/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private String get(String path) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create(base + path)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    private String post(String path, String form) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    private String login() throws Exception {
        // Logs in as the seeded administrator; the returned page is the one the admin test checks
        // for Edit, Delete and New buttons.
        return post("login.do", "username=admin&password=admin");
    }

    @Test
    public void theWelcomePageIsServedStraightFromItsFile() throws Exception {
        // The empty path is the context root, which answers with the login page.
        String page = get("");
        assertTrue(page, page.contains("<title>Log in</title>"));
        assertTrue(page, page.contains("<form action=\"login.do\" method=\"post\">"));
    }

    @Test
    public void aVisitorSeesTheNamesOnly() throws Exception {
        String page = get("browseUsers.do");
        assertTrue(page, page.contains(">Wendy Writer</td>"));
        // Without a login the list shows names but no Delete buttons and no new-user button.
        assertFalse(page, page.contains("Delete"));
        assertFalse(page, page.contains("name=\"new\""));
    }

    @Test
    public void aWrongPasswordShowsTheMessage() throws Exception {
        String page = post("login.do", "username=admin&password=nope");
        assertTrue(page, page.contains("<label id=\"message\">Wrong username or password</label>"));
    }

    @Test
    public void theAdminGetsEditDeleteAndTheNewButtonWithItsCaptionFromTheResources() throws Exception {
        String page = login();
        assertTrue(page, page.contains("onclick=\"editUser(" + writer + ")\" type=\"button\">Edit</button>"));
        assertTrue(page, page.contains("onclick=\"deleteUser(" + writer + ")\" type=\"button\">Delete</button>"));
        assertTrue(page, page.contains("<input name=\"new\" onclick=\"editUser(0)\" type=\"button\" value=\"New user\">"));
    }

    @Test
    public void editsAnExistingUserOrANewOne() throws Exception {
        login();
        String page = get("editUser.do?id=" + writer);
        assertTrue(page, page.contains("<input name=\"name\" type=\"text\" value=\"Wendy Writer\">"));
        assertTrue(page, page.contains("<input name=\"password\" type=\"password\" value=\"\">"));
        assertTrue(page, page.contains("<option value=\"Editor\" selected='selected'>"));

        page = get("editUser.do?id=0");
        // Asking for id 0 opens a blank form whose hidden id is -1, the value that marks a new
        // user on save.
        assertTrue(page, page.contains("<input name=\"id\" type=\"hidden\" value=\"-1\">"));
        assertTrue(page, page.contains("<label id=\"title\">New User</label>"));
    }

    @Test
    public void savesANewUserWhoIsThenListedAndLogsInWithThePasswordStoredAsAHash() throws Exception {
        login();
        // id=-1 makes the save create a user; the page after the redirect is the user list.
        String page = post("saveUser.do", "id=-1&name=Nina+New&username=nina&email=&password=n&confirm=n&typeOfUser=Viewer");
        assertTrue(page, page.contains(">Nina New</td>"));

        // Reads the stored password through the managers while the server runs, since both use the
        // same database file.
        ContextInfo contextInfo = ContextInfo.getInstance(KbData.request(null));
        String stored = Manager.getUserManager(contextInfo).getUsersByUsername("nina").get(0).getPassword();
        contextInfo.cleanUp();
        assertFalse(stored, stored.equals("n"));
        page = post("login.do", "username=nina&password=n");
        // The login counts as successful when the error message is absent.
        assertFalse(page, page.contains("Wrong username or password"));
    }

    @Test
    public void passwordsThatDifferSendThePageBack() throws Exception {
        login();
        String page = post("saveUser.do", "id=-1&name=Mia+Mismatch&username=mia&email=&password=a&confirm=b&typeOfUser=Viewer");
        assertTrue(page, page.contains("<label id=\"password.error\">Passwords must match</label>"));
        assertTrue(page, page.contains("value=\"Mia Mismatch\""));
        // A fresh request shows that nothing was saved when the passwords differed.
        assertFalse(get("browseUsers.do").contains("Mia Mismatch"));
    }

    @Test
    public void deletesAUserWithoutArticlesButNotOneWhoWroteOne() throws Exception {
        login();
        // The Viewer has no articles, so the delete goes through and the returned list no longer
        // shows the name.
        String page = get("deleteUser.do?id=" + free);
        assertFalse(page, page.contains("Fred Free"));
        // The Editor created the seeded article, so the delete is refused and the list still shows
        // the name.
        page = get("deleteUser.do?id=" + writer);
        assertTrue(page, page.contains("<label id=\"message\">Cannot delete, this user is in use.</label>"));
        assertTrue(page, page.contains(">Wendy Writer</td>"));
    }
}
