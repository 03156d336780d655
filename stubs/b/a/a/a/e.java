// Stand-in for Play Billing's billing result: a response code (a) and its debug message (b).
package b.a.a.a;

public class e {
    public int a;
    public String b;

    public e() {
    }

    e(int a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
