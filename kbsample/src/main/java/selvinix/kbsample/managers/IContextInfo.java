/*
 * Supplies the current user and the JDBC connection that managers build Persist on.
 */
package selvinix.kbsample.managers;

import selvinix.kbsample.data.User;

import java.sql.Connection;

public interface IContextInfo {

    void cleanUp();

    User getUser();

    Connection getConnection();

    void setUser(User user);

}
