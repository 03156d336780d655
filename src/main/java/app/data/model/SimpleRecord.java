package app.data.model;

public class SimpleRecord {
    public String name;
    public String code;
    public String symbol;
    public String description;

    public SimpleRecord() {
    }

    public SimpleRecord(String name, String code, String symbol, String description) {
        this.name = name;
        this.code = code;
        this.symbol = symbol;
        this.description = description;
    }

    /**
     * Neither constructor sets this, so it stays 0 unless assigned.
     */
    public int sortOrder;


}
