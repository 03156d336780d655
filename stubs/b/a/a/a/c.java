// Stand-in for Play Billing's setup listener: hears how connecting to the billing service ended.
package b.a.a.a;

public interface c {
    void a(e billingResult);
}
