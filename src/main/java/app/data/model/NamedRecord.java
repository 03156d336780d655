package app.data.model;

/**
 * SubcategoryAdapter displays heading, deletes by rank and reports body to its listener.
 */
public class NamedRecord {
    public String heading;

    public NamedRecord() {
    }

    public NamedRecord(String heading, String body) {
        this.heading = heading;
        this.body = body;
    }

    public String body;

    public int rank;


}
