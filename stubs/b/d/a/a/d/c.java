// Stand-in for the MPAndroidChart Legend: keeps the form of its entries.
package b.d.a.a.d;

public class c {

    /** Form drawn beside each legend label. */
    public enum b_2 {
        LINE
    }

    public b_2 q;
}
