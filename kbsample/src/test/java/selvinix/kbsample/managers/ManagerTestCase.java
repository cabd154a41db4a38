package selvinix.kbsample.managers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import selvinix.kbsample.KbData;

/**
 * Each test reaches the managers as an action does: through the ContextInfo of a request, cleaned
 * up after.
 */
public abstract class ManagerTestCase {

    protected ContextInfo contextInfo;

    @BeforeClass
    public static void createTables() throws Exception {
        KbData.createTables();
    }

    @Before
    public void open() {
        // A request with no user, as an anonymous visitor would send.
        contextInfo = ContextInfo.getInstance(KbData.request(null));
    }

    @After
    public void cleanUp() {
        // Ends each test as the end of a request would.
        contextInfo.cleanUp();
    }
}
