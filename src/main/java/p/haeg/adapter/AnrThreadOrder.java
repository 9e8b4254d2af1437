/*
 * Orders threads so that the thread given to the constructor sorts after every other thread, and
 * the rest sort by name in descending order, e.g. "worker-2" before "worker-1".
 */
package p.haeg.adapter;

import java.util.Comparator;

public final class AnrThreadOrder implements Comparator<Thread> {
    private final Thread current;

    public AnrThreadOrder(Thread thread) {
        this.current = thread;
    }

    @Override
    public final int compare(Thread leftThread, Thread rightThread) {
        if (leftThread == rightThread) return 0;
        if (leftThread == this.current) return 1;
        if (rightThread == this.current) return -1;
        return rightThread.getName().compareTo(leftThread.getName());
    }
}
