package selvinix.kbsample.managers;

import selvinix.kbsample.data.User;
import selvinix.kbsample.web.viewValues.UserView;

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
 * Manage access for user data.
 */
public class UserManager {

    private static final Logger log = LogManager.getLogger(UserManager.class);

    IContextInfo contextInfo;
    Persist persist;

    UserManager(IContextInfo contextInfo) {
        this.contextInfo = contextInfo;
        this.persist = new Persist(contextInfo.getConnection());
    }

    /**
     * Retrieve an user based on the userId specified.
     *
     * @param userId
     * @return User
     */
    public User getUser(int userId) {
        return (User) persist.read(User.class, "select * from KB_USERS where id=?", new Object[] {userId});
    }

    /**
     * Retrieve a List of all Users.
     *
     * @return List of User
     */
    public List<User> getUsers() {
        return persist.readList(User.class, "select * from KB_USERS order by name");
    }

    /**
     * Retrieve a List of Users based on the specified username
     *
     * @param username
     * @return List of User
     */
    public List<User> getUsersByUsername(String username) {
        return persist.readList(User.class, "select * from KB_USERS where username=?", new Object[] {username});
    }

    /**
     * Search Database for the matching user and return it if the password matches.
     *
     * @param username
     * @param password
     * @return User
     */
    public User authenticateUser(String username, String password) {
        User user = (User) persist.read(User.class, "select * from KB_USERS where username = ?", new Object[] {username});

        if ((null != user) && (user.getPassword().equals(password))) {
            return user;
        }
        return null;
    }

    /**
     * Retrieve all users.
     *
     * @return List of UserView
     */
    public List<UserView> getUserViews() {
        List<User> list = getUsers();
        Iterator<User> it = list.iterator();
        List<UserView> users = new ArrayList<UserView>(list.size());
        while (it.hasNext()) {
            UserView userView = new UserView();
            try {
                BeanUtils.copyProperties(userView, it.next());
                users.add(userView);
            } catch (IllegalAccessException ex) {
                log.error(ex.getMessage(), ex);
            } catch (InvocationTargetException ex) {
                log.error(ex.getMessage(), ex);
            }
        }
        return users;
    }

    /**
     * Save an user to the database.
     *
     * @param user
     */
    public void saveUser(User user) {
        if (user.getId() <= 0) {
            persist.insert(user);
        }
        else {
            persist.update(user);
        }
    }

    /**
     * Checks to verify if there are articles associated with a user. If
     * so, then it's not safe to delete the user.
     *
     * @param userId
     */
    public boolean isSafeToDelete(int userId) {
        Map<String,Object> map = persist.readMap("select count(*) as count from KB_ARTICLES where creator_id=? or modifier_id=?", new Object[] {userId, userId});
        return (0 == ((Number)map.get("count")).longValue());
    }

    public void deleteUser(int userId) {
        persist.delete(getUser(userId));
    }

}
