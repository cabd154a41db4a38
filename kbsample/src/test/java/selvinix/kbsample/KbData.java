package selvinix.kbsample;

import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.springframework.mock.web.MockHttpServletRequest;

import selvinix.kbsample.data.User;

/**
 * The tests' database: ~/kbdata, where ~ is target/home (the surefire user.home), emptied and made
 * again by the schema SQL that ships with kbsample.
 */
public final class KbData {

    public static void createTables() throws Exception {
        // Same URL and credentials as ContextInfo, so the tests and the code under test share one
        // database.
        Connection connection = DriverManager.getConnection("jdbc:h2:~/kbdata", "sa", "");
        try {
            // Everything is dropped first, so each run starts from the script alone.
            connection.createStatement().execute("DROP ALL OBJECTS");
            RunScript.execute(connection, new InputStreamReader(KbData.class.getResourceAsStream("/kbsample.sql"), "UTF-8"));
        } finally {
            connection.close();
        }
    }

    /**
     * A request whose session holds the user, as after a login; none for null.
     */
    public static MockHttpServletRequest request(User user) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.getSession().setAttribute("user", user);
        return request;
    }

    public static User user(String name, String username, String password, String typeOfUser) {
        User user = new User();
        user.setName(name);
        user.setUsername(username);
        // Stored as given; UserManager.authenticateUser matches only a value made by
        // UserManager.hashPassword.
        user.setPassword(password);
        user.setTypeOfUser(typeOfUser);
        return user;
    }

    private KbData() {
    }
}
