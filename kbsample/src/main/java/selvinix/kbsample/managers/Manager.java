/*
 * Hands out a new article, user or category manager on each call; each one builds its own Persist
 * on the given context's connection.
 */
package selvinix.kbsample.managers;

/**
 * Factory class
 */
public class Manager {

    public static ArticleManager getArticleManager(IContextInfo contextInfo) {
        return new ArticleManager(contextInfo);
    }

    public static UserManager getUserManager(IContextInfo contextInfo) {
        return new UserManager(contextInfo);
    }

    public static CategoryManager getCategoryManager(IContextInfo contextInfo) {
        return new CategoryManager(contextInfo);
    }

}
