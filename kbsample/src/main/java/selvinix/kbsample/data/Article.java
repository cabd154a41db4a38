/*
 * Plain bean for one knowledge-base article that the managers fill from the database and save
 * back. The persistence library maps each field to a column of the annotated table. The category,
 * creator and modifier are held as plain int ids, not as linked objects, so anything that shows
 * their names has to look those rows up.
 */
package selvinix.kbsample.data;

import java.util.Date;

import net.sf.persist.annotations.Table;

/**
 * A row of KB_ARTICLES. security holds a VisibilityTypes name; users, the users that may see an
 * article whose visibility is Specify.
 */
@Table(name = "KB_ARTICLES")
public class Article {

    private int id;
    private int categoryId;
    private String subject;
    private String article;
    private Date created;
    private int creatorId;
    private Date modified;
    private int modifierId;
    /**
     * Holds a VisibilityTypes name such as Public, Private or Specify.
     */
    private String security;
    /**
     * The tests store ids joined by commas here. After a save the field reads back empty unless
     * security is Specify.
     */
    private String users;
    private boolean active;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public int getModifierId() {
        return modifierId;
    }

    public void setModifierId(int modifierId) {
        this.modifierId = modifierId;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
