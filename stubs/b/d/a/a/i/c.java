// Stand-in for the MPAndroidChart chart gesture listener: the app handles no chart gesture.
package b.d.a.a.i;

public interface c {
}
