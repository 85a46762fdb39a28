// Plain stand-in for the consent SDK's background runner.
package runner;

import java.util.concurrent.Executors;

public class TaskRunner {
    /**
     * One daemon thread, so a pending consent task never keeps the process alive.
     */
    public final Object executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "consent");
        thread.setDaemon(true);
        return thread;
    });
}
