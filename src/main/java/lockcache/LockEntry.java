package lockcache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** A lock shared by the threads that write one cache key, and how many hold it. */
public class LockEntry {
    public final Lock lock = new ReentrantLock();
    public int holders;
}
