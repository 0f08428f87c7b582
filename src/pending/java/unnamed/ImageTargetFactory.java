/*
 * Chooses an ImageView target by transcode class: exactly Bitmap gives BitmapImageTarget; Drawable
 * or any subclass gives DrawableImageViewTarget. Any other class throws IllegalArgumentException.
 * Both returns are unchecked casts to the generic type.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * 根据转码类型创建ImageView目标的工厂类
 */
public class ImageTargetFactory {
  @NonNull
  //根据传入的目标转码bitmap或者Drawable类型
  public <Z> Target2<ImageView, Z> buildTranscoder(@NonNull ImageView imageView, @NonNull Class<Z> transcodeClass) {
    if (Bitmap.class.equals(transcodeClass)) {
      return (Target2<ImageView, Z>) new BitmapImageTarget(imageView);
    } else if (Drawable.class.isAssignableFrom(transcodeClass)) {
      return (Target2<ImageView, Z>) new DrawableImageViewTarget(imageView);
    } else {
      throw new IllegalArgumentException("Unhandled class: " + transcodeClass + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
