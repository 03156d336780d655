// Stand-in for AppBrain's ad type: l is the interstitial.
package b.c;

public final class a_2 {
    public static final a_2 l = new a_2("interstitial");

    public final String name;

    private a_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
