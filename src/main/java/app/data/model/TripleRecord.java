/*
 * Holds three strings and a voucherId; only secondValue has a getter, and the three-argument
 * constructor leaves voucherId at 0.
 */
package app.data.model;

public class TripleRecord {
    public String firstValue;


    public String getSecondValue() {
        return this.secondValue;
    }

    public String secondValue;

    public String thirdValue;

    public TripleRecord() {
    }

    public TripleRecord(String firstValue, String secondValue, String thirdValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public int voucherId;


}
