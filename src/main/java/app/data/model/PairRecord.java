/*
 * Plain data holder of up to four strings plus shortcodeId; the two-argument constructor fills
 * only pairFirst and pairSecond.
 */
package app.data.model;

public class PairRecord {
    public String pairFirst;
    public String pairSecond;

    public PairRecord() {
    }

    /**
     * Leaves pairLabel and pairExtra null; shortcodeId always starts at 0.
     */
    public PairRecord(String pairFirst, String pairSecond) {
        this.pairFirst = pairFirst;
        this.pairSecond = pairSecond;
    }

    /**
     * Fills all four strings, but shortcodeId is still left at 0 for the caller to assign.
     */
    public PairRecord(String pairLabel, String pairFirst, String pairSecond, String pairExtra) {
        this.pairLabel = pairLabel;
        this.pairFirst = pairFirst;
        this.pairSecond = pairSecond;
        this.pairExtra = pairExtra;
    }

    public String pairLabel;
    public String pairExtra;

    public int shortcodeId;
}
