// Stand-in for Play Billing's SKU-details listener.
package b.a.a.a;

import java.util.List;

public interface i {
    void a(e billingResult, List<h> details);
}
