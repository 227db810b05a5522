package com.telrerix;

/**
 * Test helper: runs work against the server replacement on a client thread, as the main thread may
 * not wait on the network; a failure there fails the caller.
 */
public class Server {
    public interface Work {
        void run() throws Exception;
    }

    public static void run(Work work) throws Exception {
        Throwable[] failure = new Throwable[1];
        Thread client = new Thread(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        client.start();
        client.join();
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new IllegalStateException(failure[0]);
        }
    }
}
