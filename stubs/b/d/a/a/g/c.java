// Stand-in for the MPAndroidChart Highlight: which point of which data set is selected.
package b.d.a.a.g;

public class c {

    public final int xIndex;
    public final int dataSetIndex;

    public c(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }
}
