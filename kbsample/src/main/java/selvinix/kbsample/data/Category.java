/*
 * Plain bean for one category: its id and the display name that the managers list by and rename.
 */
package selvinix.kbsample.data;

import net.sf.persist.annotations.Table;

/**
 * A row of KB_CATEGORIES.
 */
@Table(name = "KB_CATEGORIES")
public class Category {

    private int id;
    private String category;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
