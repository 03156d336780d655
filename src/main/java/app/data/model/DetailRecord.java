/*
 * Plain data holder for a detail entry tied to loanId; the four-argument constructor leaves
 * detailId at 0 until it is set directly.
 */
package app.data.model;

public class DetailRecord {
    public int loanId;

    public String detailTitle;

    public String detailValue;

    public String detailNote;

    public int detailId;

    public DetailRecord() {
    }

    public DetailRecord(int loanId, String detailTitle, String detailValue, String detailNote) {
        this.loanId = loanId;
        this.detailTitle = detailTitle;
        this.detailValue = detailValue;
        this.detailNote = detailNote;
    }


}
