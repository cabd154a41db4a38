package selvinix.kbsample.managers;

import selvinix.kbsample.data.User;
import selvinix.kbsample.web.viewValues.UserView;

import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import net.sf.persist.Persist;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Manage access for user data.
 */
public class UserManager {

    private static final Logger log = LogManager.getLogger(UserManager.class);

    /**
     * The count is not stored with the hash, so changing it makes every stored password fail to
     * match.
     */
    private static final int HASH_ITERATIONS = 600000;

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
        return persist.read(User.class, "select * from KB_USERS where id=?", new Object[] {userId});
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
     * Search Database for the matching user and return it if the password matches its stored hash.
     *
     * @param username
     * @param password
     * @return User
     */
    public User authenticateUser(String username, String password) {
        // An unknown username and a wrong password both give null, so callers cannot tell them
        // apart.
        User user = persist.read(User.class, "select * from KB_USERS where username = ?", new Object[] {username});

        if ((null != user) && matchesHash(password, user.getPassword())) {
            return user;
        }
        return null;
    }

    /**
     * The form in which a password is stored: a random salt and the PBKDF2 hash of the password
     * with it, both in Base64, joined by ':'.
     *
     * @param password
     * @return String
     */
    public static String hashPassword(String password) {
        // A fresh 16-byte salt per call, so storing the same password twice gives different
        // strings. 16 salt bytes make 24 Base64 characters and the 32-byte hash 44, so the stored
        // value is 69 characters.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.getEncoder().encodeToString(salt) + ':' + Base64.getEncoder().encodeToString(hash(password, salt));
    }

    /**
     * Salt is before the first ':', hash after it. MessageDigest.isEqual takes time that does not
     * depend on where the arrays first differ. Text that is not valid Base64 throws
     * IllegalArgumentException.
     */
    private static boolean matchesHash(String password, String stored) {
        int n = stored.indexOf(':');
        // a password stored before hashing matches nothing
        return (n > 0) && MessageDigest.isEqual(Base64.getDecoder().decode(stored.substring(n + 1)),
                hash(password, Base64.getDecoder().decode(stored.substring(0, n))));
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            // A 256-bit key length gives the 32-byte hash stored after the ':'.
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, HASH_ITERATIONS, 256)).getEncoded();
        } catch (GeneralSecurityException ex) {
            // A JRE without the algorithm is treated as a setup error, not as a failed match.
            throw new IllegalStateException(ex.getMessage(), ex);
        }
    }

    /**
     * Retrieve all users.
     *
     * @return List of UserView
     */
    public List<UserView> getUserViews() {
        // A user whose properties cannot be copied is logged and left out of the result.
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
        // Nothing is hashed here; the password field is written as it stands.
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
        // Counts articles the user created or last modified. Number keeps the cast independent of
        // the integer type the driver returns.
        Map<String,Object> map = persist.readMap("select count(*) as count from KB_ARTICLES where creator_id=? or modifier_id=?", new Object[] {userId, userId});
        return (0 == ((Number)map.get("count")).longValue());
    }

    public void deleteUser(int userId) {
        // isSafeToDelete is not consulted here.
        persist.delete(getUser(userId));
    }

}
