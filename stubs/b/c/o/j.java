// Stand-in for AppBrain's fallback runner: runs a task that could not be posted, right away.
package b.c.o;

public final class j {
    private j() {
    }

    public static void a(Runnable task) {
        task.run();
    }
}
