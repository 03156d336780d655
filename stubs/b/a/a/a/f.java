// Stand-in for Play Billing's purchase: no purchase is ever reported on this machine, so none is made.
package b.a.a.a;

public class f {
}
