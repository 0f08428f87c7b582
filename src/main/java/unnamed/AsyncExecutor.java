/*
 * Submits a BaseFlagHolder task and returns a Future of its BinaryPayload result.
 */
package unnamed;

import java.util.concurrent.Future;

public interface AsyncExecutor {
    Future<BinaryPayload> submit(BaseFlagHolder callable);
}
