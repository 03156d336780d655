// Stand-in for Play Billing's SKU entry of a details query.
package b.a.a.a;

public class s {
    public final String a;

    public s(String a) {
        this.a = a;
    }
}
