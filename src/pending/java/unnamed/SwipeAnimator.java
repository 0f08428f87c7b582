/*
 * RecyclerView decoration base that returns a dragged or swiped item view to its rest state.
 * calcProgress measures how far the view is from rest as a fraction from 0 to 1. animateView
 * scales the duration by that fraction, then either animates translation, scale, rotation, alpha
 * and Z back to rest or, when the run would be too short, resets them at once. Static helpers
 * reset a plain view or snap a holder to fixed translations.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipeAnimator extends RecyclerView.ItemDecoration {
    public final RecyclerView recyclerView;
    public final int pixelOffset;
    /**
     * Full-length duration in milliseconds, used when progress is 1.
     */
    public int duration = 200;
    public Interpolator interpolator;
    public RecyclerView.ViewHolder viewHolder;

    public SwipeAnimator(RecyclerView rv, RecyclerView.ViewHolder vh) {
        recyclerView = rv;
        viewHolder = vh;
        float f = rv.getResources().getDisplayMetrics().density;
        // 2 dp rounded to pixels. With density 3.0, 2 × 3.0 + 0.5 = 6.5, which truncates to 6.
        pixelOffset = (int) (f * 2.0F + .5F);
    }

    /**
     * Restores the identity transform but sets Z to the given value rather than 0, so the view's
     * own elevation offset is kept.
     */
    public static void resetView(View view, float originTranslateZ) {
        ViewCompat.setTranslationX(view, 0f);
        ViewCompat.setTranslationY(view, 0f);
        ViewCompat.setTranslationZ(view, originTranslateZ);
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setRotation(view, 0f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setScaleY(view, 1f);
    }

    public static void resetHolder(RecyclerView recyclerView, RecyclerView.ViewHolder vh, float clampX,
                                      float clampY) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // The item animator's run on this holder is ended first so that it cannot overwrite the
        // translations set next.
        if (animator != null) animator.endAnimation(vh);
        ViewCompat.setTranslationX(vh.itemView, clampX);
        ViewCompat.setTranslationY(vh.itemView, clampY);
    }

    public static boolean isEnabled() {
        return true;
    }

    /**
     * Takes the largest of five deviations and clamps it to 0 to 1. Translation is measured
     * against half the view size; rotation uses a factor near 1/30, so 30 degrees counts as 1.
     * Example: a width of 400 gives a half of 200, and translationX -100 gives 0.5; scale 0.8
     * gives 0.2; rotation 15 gives 0.5; alpha 0.6 gives 0.4. The result is 0.5.
     */
    public float calcProgress(View view, float scale, float rotation, float alpha) {
        float translationX = ViewCompat.getTranslationX(view);
        float translationY = ViewCompat.getTranslationY(view);
        int width = view.getWidth() / 2;
        int height = view.getHeight() / 2;
        // A zero width or height counts as no deviation, which avoids dividing by zero.
        float firstValue = width > 0 ? Math.abs(translationX / width) : 0f;
        float secondValue = height > 0 ? Math.abs(translationY / height) : 0f;
        float thirdValue = Math.abs(scale - 1f);
        float fourthValue = Math.abs(rotation * 0.033333335f);
        float fifthValue = Math.abs(alpha - 1f);
        return Math.min(Math.max(Math.max(Math.max(Math.max(Math.max(0f, firstValue), secondValue), thirdValue), fourthValue), fifthValue), 1f);
    }

    public void animateView(View view, float scale, float rotation, float alpha, boolean isAnimating) {
        float originTranslateZ = ViewCompat.getTranslationZ(view);
        float progress = calcProgress(view, scale, rotation, alpha);
        // Example: duration 200 and progress 0.5 give 100 ms, which animates. Progress 0.1 gives
        // 20 ms, which is not above 20, so the view is reset instantly instead.
        int duration2 = (int) ((float) this.duration * progress);
        if (isEnabled() && isAnimating && duration2 > 20) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            // The given scale, rotation and alpha are applied right away as start values.
            // Translation starts from where the view already is.
            ViewCompat.setScaleX(view, scale);
            ViewCompat.setScaleY(view, scale);
            ViewCompat.setRotation(view, rotation);
            ViewCompat.setAlpha(view, alpha);
            // Z is raised by 1 during the run so that the view draws above its siblings.
            ViewCompat.setTranslationZ(view, originTranslateZ + 1f);
            // Stops any run already going on this view's shared animator before it is configured
            // again.
            animator.cancel();
            animator.setDuration(duration2);
            animator.setInterpolator(interpolator);
            animator.translationX(0f);
            animator.translationY(0f);
            animator.translationZ(originTranslateZ);
            animator.alpha(1f);
            animator.rotation(0f);
            animator.scaleX(1f);
            animator.scaleY(1f);
            // onAnimationCancel does nothing, so a cancelled run is not reset here.
            animator.setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationCancel(View view)
                {
                }

                @Override
                public void onAnimationEnd(View view) {
                    // The listener is cleared because ViewCompat.animate returns the view's shared
                    // animator, and a later run would otherwise call this end handler again.
                    ViewCompat.animate(view).setListener((ViewPropertyAnimatorListener) null);
                    SwipeAnimator.resetView(view, originTranslateZ);
                    if (view.getParent() instanceof RecyclerView) {
                        // The parent RecyclerView is redrawn on the next frame so that the
                        // decoration reflects the final state.
                        ViewCompat.postInvalidateOnAnimation((RecyclerView) view.getParent());
                    }
                }

                @Override
                public void onAnimationStart(View view)
                {
                }
            });
            animator.start();
            return;
        }
        // Short or disabled runs end here, at the exact rest values, with the original Z.
        resetView(view, originTranslateZ);
    }

    public void setDuration(int duration2) {
        duration = duration2;
    }

    public void setInterpolator(Interpolator interpolator2) {
        interpolator = interpolator2;
    }
}
