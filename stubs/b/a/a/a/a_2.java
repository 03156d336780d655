// Stand-in for Play Billing's billing client type.
package b.a.a.a;

public abstract class a_2 {
    /** Whether the client is connected to the billing service. */
    public abstract boolean a();
}
