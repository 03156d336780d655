// Stand-in for Play Billing's ready-made billing results (codes: 0 OK, 3 billing unavailable,
// 5 developer error, -1 service disconnected, -2 feature not supported, -3 service timeout).
package b.a.a.a;

public final class q {
    public static final e b = new e(3, "Billing service unavailable on device.");
    public static final e c = new e(5, "Client is already in the process of connecting to billing service.");
    public static final e e = new e(5, "SKU type can't be empty.");
    public static final e f = new e(-2, "Client does not support extra params.");
    public static final e g = new e(-2, "Client does not support offer id tokens.");
    public static final e i = new e(0, "Service connection is valid.");
    public static final e j = new e(-1, "Service disconnected.");
    public static final e k = new e(-3, "Timeout communicating with service.");
    public static final e l = new e(-2, "Client does not support subscriptions.");
    public static final e m = new e(-2, "Client does not support subscriptions update.");
    public static final e n = new e(-2, "Client does not support multi-item purchases.");

    private q() {
    }
}
