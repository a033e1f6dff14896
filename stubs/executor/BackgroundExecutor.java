/* Stand-in for the Samsung analytics service, which can't be had here: keeps what the app hands it in memory. */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
