/*
 * Builds and runs article queries on KB_articles through a Persist bound to the context's
 * connection. getArticles turns each criterion set in an ArticleQueryInfo into one AND-joined
 * WHERE clause with matching positional parameters. It appends that clause to the shared select,
 * which left-joins KB_users twice for creator and modifier names, and maps the rows, sorted by
 * subject, to ArticleView. The other methods read one article by id, save by inserting or updating
 * according to the id, and delete by id; deleteArticles deletes one id at a time.
 */
package selvinix.kbsample.managers;

import selvinix.kbsample.data.Article;
import selvinix.kbsample.managers.constants.VisibilityTypes;
import selvinix.kbsample.util.StringUtil;
import selvinix.kbsample.web.viewValues.ArticleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sf.persist.Persist;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Manage access for article data.
 */
public class ArticleManager {

    private static final Logger log = LogManager.getLogger(ArticleManager.class);

    private IContextInfo contextInfo;
    private Persist persist;

    /**
     * Constructor
     * @param contextInfo
     */
    ArticleManager(IContextInfo contextInfo) {
        this.contextInfo = contextInfo;
        this.persist = new Persist(contextInfo.getConnection());
    }

    /**
     * Retrieve the articles matching the specified criteria.
     * @param queryInfo
     * @return List of ArticleView
     */
    public List<ArticleView> getArticles(ArticleQueryInfo queryInfo) {

        // params and where grow in step: each appended clause adds its ? placeholders and the same
        // number of values in the same order, so Persist binds them by position.
        List<Object> params = new ArrayList<Object>();
        StringBuilder where = new StringBuilder();

        // A category id of zero or below means no category filter.
        if (0 < queryInfo.getCategory()) {
            params.add(queryInfo.getCategory());
            where.append("category_id=?");
        }
        if (StringUtil.isNotEmpty(queryInfo.getCreator())) {
            // Creator, modifier and subject filters match substrings; for example, creator "ann"
            // binds '%ann%' against c.name.
            params.add('%' + queryInfo.getCreator() + '%');
            if (0 < where.length()) {
                where.append(" AND ");
            }
            where.append("c.name like ?");
        }
        if (StringUtil.isNotEmpty(queryInfo.getModifier())) {
            params.add('%' + queryInfo.getModifier() + '%');
            if (0 < where.length()) {
                where.append(" AND ");
            }
            where.append("m.name like ?");
        }
        if (StringUtil.isNotEmpty(queryInfo.getSubject())) {
            params.add('%' + queryInfo.getSubject() + '%');
            if (0 < where.length()) {
                where.append(" AND ");
            }
            where.append("subject like ?");
        }

        // endTime starts as now but is used only when an end date is given; it is then pushed to
        // 23:59:59.999 of that day so the whole end day is included.
        Calendar endTime = Calendar.getInstance();
        if (null != queryInfo.getModifiedEnd()) {
            endTime.setTime(queryInfo.getModifiedEnd());
            endTime.set(Calendar.HOUR_OF_DAY, 23);
            endTime.set(Calendar.MINUTE, 59);
            endTime.set(Calendar.SECOND, 59);
            endTime.set(Calendar.MILLISECOND, 999);
        }
        // With both bounds, a start day S and an end day E bind S with its time unchanged and E at
        // 23:59:59.999; a single bound becomes an open-ended comparison.
        if ((null != queryInfo.getModifiedStart()) && (null != queryInfo.getModifiedEnd())) {
            params.add(queryInfo.getModifiedStart());
            params.add(endTime.getTime());
            if (0 < where.length()) {
                where.append(" AND ");
            }
            where.append("(modified between ? and ?)");
        }
        else if (null != queryInfo.getModifiedStart()) {
            params.add(queryInfo.getModifiedStart());
            if (0 < where.length()) {
                where.append(" AND ");
            }
            where.append("modified >= ?");
        }
        else if (null != queryInfo.getModifiedEnd()) {
            params.add(endTime.getTime());
            if (0 < where.length()) {
                where.append(" AND ");
            }
            where.append("modified <= ?");
        }

        String sql = getArticleQuery();

        // Logs the base query, the bare clause and the parameter values before WHERE is added.
        log.info(sql + where + " - " + params);

        // WHERE is added only when some criterion was set; with none, every article is returned.
        if (0 < where.length()) {
            sql = sql + " WHERE " + where;
        }
        sql = sql + " ORDER BY subject";

        return persist.readList(ArticleView.class, sql, params.toArray());
    }

    /**
     * Shared by getArticles and getArticleView; creatorName and modifierName come from the two
     * KB_users joins, and the trailing space lets callers append clauses directly.
     */
    private String getArticleQuery() {
        return "select a.id, category_id, subject, article, created, creator_id, modified, modifier_id, security, users, active, c.name creatorName, m.name modifierName"
                + " from KB_articles a left join kb_users c on creator_id=c.id left join kb_users m on modifier_id=m.id ";
    }

    /**
     * Retrieve an Article based on the id specified.
     * @param id
     */
    public Article getArticle(int id) {
        // Reads the plain row without user names; deleteArticle uses it to find the row to delete.
        return persist.read(Article.class, "select * from KB_ARTICLES where id=?", new Object[] {id});
    }

    /**
     * Retrieve an ArticleView based on the id specified.
     * @param id
     */
    public ArticleView getArticleView(int id) {
        return persist.read(ArticleView.class, getArticleQuery() + " where a.id = ?", new Object[] {id});
    }

    public void saveArticle(Article article) {
        // Remove users association if not specified to save.
        if (!VisibilityTypes.Specify.toString().equals(article.getSecurity())) {
            // Public and Private articles keep no per-user list; only Specify keeps the users
            // value.
            article.setUsers("");
        }
        // An id of zero or below inserts a new row; a positive id updates the existing one.
        if (article.getId() <= 0) {
            persist.insert(article);
        }
        else {
            persist.update(article);
        }
    }

    public void deleteArticle(int id) {
        // A missing id is logged as a warning rather than thrown, so deleteArticles goes on to the
        // remaining ids.
        Article article = getArticle(id);
        if (null != article) {
            persist.delete(article);
        }
        else {
            log.warn("deleteArticle Article " + id + " not found.");
        }
    }

    public void deleteArticles(int[] articleIds) {
        for (int j=0; j < articleIds.length; j++) {
            deleteArticle(articleIds[j]);
        }
    }

}
