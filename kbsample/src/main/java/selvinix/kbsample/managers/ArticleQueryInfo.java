package selvinix.kbsample.managers;

import java.util.Date;

/**
 * The criteria that ArticleManager.getArticles searches by. An empty criterion (0, null or an
 * empty string) is left out.
 */
public interface ArticleQueryInfo {

    int getCategory();

    String getCreator();

    String getModifier();

    String getSubject();

    /**
     * Bounds on modified; the end date counts through the end of its day.
     */
    Date getModifiedStart();

    Date getModifiedEnd();
}
