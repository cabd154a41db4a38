package selvinix.kbsample.managers;

import selvinix.kbsample.data.User;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.h2.jdbcx.JdbcConnectionPool;
import org.h2.jdbcx.JdbcDataSource;

/**
 * Class ContextInfo object
 * The instance holds a user object, connection to the DB,
 * and anything else that's related to the context while
 * the code is running. This class is a singleton based on request.
 */
public class ContextInfo implements IContextInfo {

    private static final Logger log = LogManager.getLogger(ContextInfo.class);

    private User user;
    /**
     * Data source and pool are shared by every instance and made once, under the class lock.
     */
    private static JdbcDataSource ds;
    private static JdbcConnectionPool cp;
    /**
     * One pooled connection per instance; cleanUp closes it, which hands it back to the pool.
     */
    private Connection con;

    private ContextInfo() {
        // Connect to the DB.
        synchronized(ContextInfo.class) {
            if (null == ds) {
                ds = new JdbcDataSource();
                ds.setURL("jdbc:h2:~/kbdata");
                ds.setUser("sa");
                ds.setPassword("");
                cp = JdbcConnectionPool.create(ds);
            }

            try {
                con = cp.getConnection();
            } catch (SQLException ex) {
                log.error(ex.getMessage(), ex);
                // A failed connection stops construction, so no instance exists without a
                // connection.
                throw new IllegalStateException(ex.getMessage(), ex);
            }
        }
    }

    /**
     * One instance per request, kept as its contextInfo attribute; the user comes from the session
     * attribute user and is null before login. After cleanUp a later call in the same request
     * returns the same instance with its connection closed.
     */
    public static ContextInfo getInstance(HttpServletRequest request) {
        if (null == request.getAttribute("contextInfo")) {
            ContextInfo info = new ContextInfo();
            info.setUser((User) request.getSession().getAttribute("user"));
            request.setAttribute("contextInfo", info);
        }
        return (ContextInfo) request.getAttribute("contextInfo");
    }

    public void cleanUp() {
        // Close connection; the pool is shared and stays open.
        try {
            if (null != con) con.close();
        } catch (SQLException ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    public Connection getConnection() {
        return con;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
