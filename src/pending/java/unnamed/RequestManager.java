package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A class for managing and starting requests for Glide. */
public class RequestManager implements LifecycleListener2 {
  public static final ResourceRequestBuilder DECODE_TYPE_BITMAP =
      ResourceRequestBuilder.ofClass(Bitmap.class).autoClone();
  public static final ResourceRequestBuilder DECODE_TYPE_GIF =
      ResourceRequestBuilder.ofClass(GifDrawable.class).autoClone();
  public static final ResourceRequestBuilder DEFAULT_OPTIONS =
      ResourceRequestBuilder.ofResource(CacheStrategy.AUTOMATIC)
          .setPriority( Priority2.LOW)
          .skipMemoryCache(true);

  /**
   * Posted by the constructor when it runs on the main thread. onDestroy removes it if it has not
   * run yet.
   */
  public final Runnable updateRequest =
      new Runnable() {
        @Override
        public void run() {
          lifecycle.onStarted(RequestManager.this);
        }
      };

  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  public final ImageLoader3 glide;
  public final LifecycleListener lifecycle;

  @GuardedBy("this")
  public final RequestTracker requestTracker;
  @GuardedBy("this")
  public final ConfigMarker treeNode;

  @GuardedBy("this")
  public final TargetTracker targetTracker = new TargetTracker();

  /**
   * This is a copy taken once in the constructor, so later changes to the registry's list do not
   * reach this manager.
   */
  public final CopyOnWriteArrayList<GlideRequestListener<Object>> defaultRequestListeners;

  @GuardedBy("this")
  public ResourceRequestBuilder requestOptions;

  public final ValueListener connectivityMonitor;
  public final Context context;

  public RequestManager(
      @NonNull ImageLoader3 glide,
      @NonNull LifecycleListener lifecycle,
      @NonNull ConfigMarker treeNode,
      @NonNull Context context) {
    this(glide, lifecycle, treeNode, new RequestTracker(), glide.getConnectivityMonitorFactory(),
        context);
  }

  /**
   * Order matters here. Fields are set before the monitor and the lifecycle see this manager, and
   * glide.register runs last, after the default options are in place.
   */
  public RequestManager(
      ImageLoader3 glide,
      LifecycleListener lifecycle,
      ConfigMarker treeNode,
      RequestTracker requestTracker,
      ConnectivityMonitorFactory factory,
      Context context) {
    this.glide = glide;
    this.lifecycle = lifecycle;
    this.treeNode = treeNode;
    this.requestTracker = requestTracker;
    this.context = context;

    // The monitor gets the application context, not the context passed in.
    connectivityMonitor =
        factory.build(
            context.getApplicationContext(), new RequestManager.ConnectivityListener(requestTracker));

    // Register with the lifecycle either through the main handler or directly.
    if (CollectionUtils.isOnMainThread()) {
      // On the main thread, registration waits for a later pass of the main looper, so onStarted
      // never runs before the constructor returns.
      mainHandler.post(updateRequest);
    } else {
      lifecycle.onStarted(this);
    }
    // The connectivity monitor is registered at once on either path.
    lifecycle.onStarted(connectivityMonitor);

    defaultRequestListeners =
        new CopyOnWriteArrayList<>(glide.getRegistry().getDefaultRequestListeners());
    setRequestOptions(glide.getRegistry().getDefaultRequestOptions());

    glide.register(this);
  }

  /**
   * Returns a request builder to load images as {@link Bitmap}s
   *
   * @return a new request builder for loading {@link Bitmap}s
   * @see #asDrawable()
   */
  @NonNull
  @CheckResult
  public BaseRequestBuilder2<Bitmap> asBitmap() {
    // Applies the shared bitmap decode options over a plain Bitmap-typed builder.
    return asType(Bitmap.class).apply(DECODE_TYPE_BITMAP);
  }

  /**
   * Returns a request builder to load {@link android.graphics.drawable.Drawable}s.
   *
   * @see #asType(Class)
   * @see #asBitmap()
   */
  @NonNull
  @CheckResult
  public BaseRequestBuilder2<Drawable> asDrawable() {
    return asType(Drawable.class);
  }

  /**
   * Returns a request builder to load a given resource class.
   *
   * @param resourceClass The desired class of the resource to decode the data into.
   * @see #asBitmap()
   * @see #asDrawable()
   */
  @NonNull
  @CheckResult
  public <ResourceType> BaseRequestBuilder2<ResourceType> asType(
      @NonNull Class<ResourceType> resourceClass) {
    return new BaseRequestBuilder2<>(glide, this, resourceClass, context);
  }

  /**
   * Returns a request builder to load the given string. A shortcut for {@link #asDrawable()}.
   *
   * @see #asType(Class)
   * @see #asDrawable()
   * @param string The string to load.
   * @return The request builder for the appropriate resource type
   */
  @CheckResult
  @NonNull
  public BaseRequestBuilder2<Drawable> loadString(@Nullable String string) {
    return asDrawable().load(string);
  }

  /**
   * Returns a request builder to load the given resource id. A shortcut for {@link
   * #asDrawable()}.
   *
   * @see #asType(Class)
   * @see #asDrawable()
   * @param resourceId The id of the resource to load.
   * @return The request builder for the appropriate resource type
   */
  @NonNull
  @CheckResult
  public BaseRequestBuilder2<Drawable> loadResourceId(@Nullable @DrawableRes @RawRes Integer resourceId) {
    return asDrawable().load(resourceId);
  }

  /**
   * Returns a request builder to load the given {@link File}. A shortcut for {@link #asDrawable()}.
   *
   * @see #asType(Class)
   * @see #asDrawable()
   * @param file The file to load.
   * @return The request builder for the appropriate resource type
   */
  @NonNull
  @CheckResult
  public BaseRequestBuilder2<Drawable> loadFile(@Nullable File file) {
    return asDrawable().load(file);
  }

  /** Clears the target wrapping the given view. */
  public void clear(@NonNull View view) {
    clear(new ViewClearTarget(view));
  }

  /**
   * Clears out the given target; a null target is ignored.
   *
   * @param target The Target to be cleared.
   */
  public synchronized void clear(@Nullable final ImageTarget<?> target) {
    if (target == null) {
      return;
    }

    clearOnDetach(target);
  }

  public synchronized void pauseRequests() {
    requestTracker.pauseRequests();
  }

  public synchronized void resumeRequests() {
    requestTracker.resumeRequests();
  }

  /** Lifecycle callback that resumes requests and starts the tracked targets. */
  @Override
  public synchronized void onStart() {
    resumeRequests();
    targetTracker.onStart();
  }

  /** Lifecycle callback that pauses requests and stops the tracked targets. */
  @Override
  public synchronized void onStop() {
    pauseRequests();
    targetTracker.onStop();
  }

  /**
   * Lifecycle callback that clears all tracked targets and requests and unregisters this
   * manager.
   */
  @Override
  public synchronized void onDestroy() {
    // Order matters here. Targets get onDestroy first, then each is cleared while still listed.
    // Only then are the trackers emptied and the manager and monitor unregistered.
    targetTracker.onDestroy();
    // getAll is read before targetTracker.clear() empties the tracker, so every target gets
    // cleared.
    for (ImageTarget<?> target : targetTracker.getAll()) {
      clear(target);
    }
    targetTracker.clear();
    requestTracker.clearRequests();
    lifecycle.onFinished(RequestManager.this);
    lifecycle.onFinished(connectivityMonitor);
    // Drops the constructor's registration post if it is still pending.
    mainHandler.removeCallbacks(updateRequest);
    glide.unregister(RequestManager.this);
  }

  /** Returns the list of default {@link GlideRequestListener}s. */
  public List<GlideRequestListener<Object>> getDefaultRequestListeners() {
    return defaultRequestListeners;
  }

  /** Returns the default request options. */
  public synchronized ResourceRequestBuilder getDefaultRequestOptions() {
    return requestOptions;
  }

  /**
   * Stores a locked copy of the given options as this manager's default options.
   *
   * @param toAdd The options to copy.
   */
  public synchronized void setRequestOptions(@NonNull ResourceRequestBuilder toAdd) {
    // Cloned before locking, so later edits to the caller's builder do not change these defaults.
    requestOptions = toAdd.clone().lock();
  }

  /**
   * Returns the transition options for the given transcode class.
   *
   * @param transcodeClass The transcode class.
   */
  @NonNull
  public <T> BaseRequestBuilder<?, T> getTransitionOptions(Class<T> transcodeClass) {
    return glide.getRegistry().getTransitionOptions(transcodeClass);
  }

  /**
   * Runs with the manager's lock held when called from clear(ImageTarget). If this manager does
   * not hold the request and glide.containsTarget is false, the request is detached and cleared
   * here.
   */
  public final void clearOnDetach(@NonNull ImageTarget<?> target) {
    if (untrack(target)) {
      return;
    }

    if (!glide.containsTarget(target) && target.getRequest() != null) {
      Request request = target.getRequest();
      // Detached before clearing, so the target never points at a cleared request.
      target.setRequest(null);
      request.clear();
    }
  }

  /**
   * Target and request are recorded under one lock, so onStop and onDestroy see both.
   */
  public synchronized void track(@NonNull ImageTarget<?> target, @NonNull Request request) {
    targetTracker.track(target);
    requestTracker.runRequest(request);
  }

  /**
   * Returns true when the target had no request, or when this manager's tracker held it and
   * released it. A false return leaves the target and its request untouched.
   */
  public synchronized boolean untrack(@NonNull ImageTarget<?> target) {
    Request request = target.getRequest();
    // If the Target doesn't have a request, it's already been cleared.
    if (request == null) {
      return true;
    }

    if (requestTracker.removeAndRecycle(request)) {
      targetTracker.untrack(target);
      target.setRequest(null);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public synchronized String toString() {
    return super.toString() + "{tracker=" + requestTracker + ", treeNode=" + treeNode + "}";
  }

  /**
   * Only a change to connected does any work: failed requests are retried under the manager's
   * lock. Loss of connection is ignored.
   */
  public class ConnectivityListener implements ValueListener.Callback {
    @GuardedBy("RequestManager.this")
    public final RequestTracker requestTracker;

    public ConnectivityListener(@NonNull RequestTracker requestTracker) {
      this.requestTracker = requestTracker;
    }

    @Override
    public void onResult(boolean isConnected) {
      if (isConnected) {
        synchronized (RequestManager.this) {
          requestTracker.retryFailedRequests();
        }
      }
    }
  }

  /**
   * Wraps a view only so clear(View) can reach its request. Loaded resources are ignored.
   */
  public static class ViewClearTarget extends Target2<View, Object> {
    public ViewClearTarget(@NonNull View view) {
      super(view);
    }

    @Override
    public void onResourceReady(
        @NonNull Object resource, @Nullable Filter<? super Object> glideAnimation) {
      // Do nothing.
    }
  }
}
