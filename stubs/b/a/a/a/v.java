// Stand-in for Play Billing's SKU-details timeout task: the listener hears "service timeout" with no details.
package b.a.a.a;

public class v implements Runnable {
    public final i a;

    public v(i a) {
        this.a = a;
    }

    @Override
    public void run() {
        a.a(q.k, null);
    }
}
