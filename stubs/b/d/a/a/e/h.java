// Stand-in for the MPAndroidChart LineData: the x labels and the data sets of a line chart.
package b.d.a.a.e;

import java.util.List;

import b.d.a.a.h.b.e;

public class h {

    public final List<String> xVals;
    public final List<e> dataSets;

    public h(List<String> xVals, List<e> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<e> getDataSets() {
        return dataSets;
    }
}
