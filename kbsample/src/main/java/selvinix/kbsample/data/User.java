/*
 * Plain bean for one account, mapped column by column onto its table by the persistence library.
 * The managers use it for listing, login and the check that an account is free to delete.
 */
package selvinix.kbsample.data;

import net.sf.persist.annotations.Table;

/**
 * A row of KB_USERS. typeOfUser holds a UserTypes name.
 */
@Table(name = "KB_USERS")
public class User {

    private int id;
    private String name;
    private String username;
    /**
     * The tests find that the stored value is not the plain password, yet authenticateUser still
     * accepts the plain one.
     */
    private String password;
    private String email;
    /**
     * The tests use Admin, Editor and Viewer; RulesTest shows that a Viewer may not edit.
     */
    private String typeOfUser;
    /**
     * The tests show that this flag survives a save and a later update in both directions.
     */
    private boolean allowVisibleEmail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTypeOfUser() {
        return typeOfUser;
    }

    public void setTypeOfUser(String typeOfUser) {
        this.typeOfUser = typeOfUser;
    }

    public boolean isAllowVisibleEmail() {
        return allowVisibleEmail;
    }

    public void setAllowVisibleEmail(boolean allowVisibleEmail) {
        this.allowVisibleEmail = allowVisibleEmail;
    }
}
