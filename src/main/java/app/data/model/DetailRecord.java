package app.data.model;

public class DetailRecord {
    public int detailOrder;

    public String detailTitle;

    public String detailValue;

    public String detailNote;

    /**
     * No constructor sets detailId, so it stays 0 until it is assigned directly.
     */
    public int detailId;

    public DetailRecord() {
    }

    public DetailRecord(int detailOrder, String detailTitle, String detailValue, String detailNote) {
        this.detailOrder = detailOrder;
        this.detailTitle = detailTitle;
        this.detailValue = detailValue;
        this.detailNote = detailNote;
    }


}
