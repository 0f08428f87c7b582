package unnamed;

import java.util.concurrent.CompletableFuture;

/** The result of a BackgroundTask, completed by the task's compute(). */
public class ResultFuture<V> extends CompletableFuture<V> {
}
