package app.data.model;

/**
 * SubcategoryAdapter displays subCategory, deletes by subCategoryId and reports category to its listener.
 */
public class NamedRecord {
    public String subCategory;

    public NamedRecord() {
    }

    public NamedRecord(String subCategory, String category) {
        this.subCategory = subCategory;
        this.category = category;
    }

    public String category;

    public int subCategoryId;


}
