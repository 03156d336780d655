// Stand-in for Play Billing's purchases-updated listener.
package b.a.a.a;

import java.util.List;

public interface g {
    void a(e billingResult, List<f> purchases);
}
