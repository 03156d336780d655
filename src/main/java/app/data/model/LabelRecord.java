/*
 * Holds a label text and a networkId, which neither constructor sets.
 */
package app.data.model;

public class LabelRecord {
    public String labelText;

    public LabelRecord() {
    }

    public LabelRecord(String labelText) {
        this.labelText = labelText;
    }

    public int networkId;


}
