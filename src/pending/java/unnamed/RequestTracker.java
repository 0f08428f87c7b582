package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/** Tracks pending/running/cleared requests. */
public class RequestTracker {
  public boolean isPaused;

  // Tracked requests, held weakly.
  public final Set<Request> requests =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  // Requests that have not completed and are queued to be run again, held strongly.
  public final List<Request> pendingRequests = new ArrayList<>();

  /**
   * Starts tracking the given request and begins it unless paused.
   */
  public void runRequest(@NonNull Request request) {
    requests.add(request);
    if (!isPaused) {
      request.begin();
    } else {
      // Ensure the request will be restarted in onResume.
      request.clear();
      if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
        Log.v("RequestTracker", "Paused, delaying request");
      }
      pendingRequests.add(request);
    }
  }

  /**
   * Stops tracking the given request, clears, and recycles it, and returns {@code true} if the
   * request was removed or {@code false} if the request was not found.
   *
   * @param request The request.
   */
  public boolean clearAndRemove(@Nullable Request request) {
    return removeRequest(request, /*isRemoveFromPending=*/ true);
  }

  /**
   * Recycling happens only when isRemoveFromPending is true. Returns true for null, or when the
   * request was in either collection.
   */
  public final boolean removeRequest(@Nullable Request request, boolean isRemoveFromPending) {
    if (request == null) {
      // A null request counts as already cleared.
      return true;
    }
    boolean isOwnedByUs = requests.remove(request);
    // Avoid short circuiting.
    isOwnedByUs = pendingRequests.remove(request) || isOwnedByUs;
    if (isOwnedByUs) {
      request.clear();
      if (isRemoveFromPending) {
        request.recycle();
      }
    }
    return isOwnedByUs;
  }

  /**
   * Clears all tracked requests without recycling them.
   */
  public void clearRequests() {
    // Iterates a copy because removeRequest mutates requests.
    for (Request request : CollectionUtils.copyOf(requests)) {
      removeRequest(request, /*isRemoveFromPending=*/ false);
    }
    pendingRequests.clear();
  }

  /**
   * Restarts all requests that are neither complete nor cleared.
   */
  public void retryRequests() {
    for (Request request : CollectionUtils.copyOf(requests)) {
      // Ensure the request is not already complete and the request isn't cleared.
      if (!request.isComplete() && !request.isCleared()) {
        request.clear();
        if (!isPaused) {
          request.begin();
        } else {
          // Ensure the request will be restarted in onResume.
          pendingRequests.add(request);
        }
      }
    }
  }

  /**
   * Clears any running requests and queues them until {@link #resumeRequests()} is called.
   * Once paused, any additional new requests will be cleared, but not started.
   */
  public void pauseRequests() {
    // Only running requests are queued. Requests that are complete or not yet started stay tracked
    // and are handled by resumeRequests.
    isPaused = true;
    for (Request request : CollectionUtils.copyOf(requests)) {
      if (request.isRunning()) {
        request.clear();
        pendingRequests.add(request);
      }
    }
  }

  /**
   * Sets paused state to false and begins any requests that are neither complete nor running.
   */
  public void resumeRequests() {
    isPaused = false;
    // Resumes from the tracked set, not from pendingRequests, so anything neither complete nor
    // running restarts. The pending list only held references.
    for (Request request : CollectionUtils.copyOf(requests)) {
      if (!request.isComplete() && !request.isRunning()) {
        request.begin();
      }
    }
    pendingRequests.clear();
  }

  @Override
  public String toString() {
    return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
  }
}
