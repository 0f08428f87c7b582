package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Keeps the request in a plain unsynchronized field. Every load and lifecycle callback is empty,
 * so subclasses override only what they need.
 */
@Deprecated
public abstract class BaseTarget<Z> implements ImageTarget<Z> {
  public Request request;

  @Override
  @Nullable
  public Request getRequest() {
    return request;
  }

  @Override
  public void setRequest(@Nullable Request request) {
    this.request = request;
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    // Default empty method.
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    // Default empty method.
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    // Default empty method.
  }

  @Override
  public void onStart() {
    // Default empty method.
  }

  @Override
  public void onStop() {
    // Default empty method.
  }

  @Override
  public void onDestroy() {
    // Default empty method.
  }
}
