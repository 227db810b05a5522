package unnamed;

import android.os.Environment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Whether the shared storage is mounted, checked again on the storage queue whenever the media
 * broadcasts say it changed.
 */
public class StorageManager {
    public final Queue queue = new Queue();
    private volatile boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

    public boolean isMounted() {
        return mounted;
    }

    /** Reads the storage's state again. */
    public void refresh() {
        mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** One thread for the storage work, in order. */
    public static class Queue {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private Future<?> pending;

        /** @param replace cancel the task still waiting from the last submit, as this one does the same work */
        public synchronized void submit(Runnable task, boolean replace) {
            if (replace && pending != null) {
                pending.cancel(false);
            }
            pending = executor.submit(task);
        }
    }
}
