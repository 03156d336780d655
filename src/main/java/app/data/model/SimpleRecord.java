/*
 * Plain holder for loan terms kept as strings; the four-argument constructor leaves loanId at 0,
 * so callers assign it separately.
 */
package app.data.model;

public class SimpleRecord {
    public String loanAmount;
    public String loanRate;
    public String loanPeriod;
    public String startDate;

    public SimpleRecord() {
    }

    public SimpleRecord(String loanAmount, String loanRate, String loanPeriod, String startDate) {
        this.loanAmount = loanAmount;
        this.loanRate = loanRate;
        this.loanPeriod = loanPeriod;
        this.startDate = startDate;
    }

    public int loanId;


}
