package unnamed;

import android.view.animation.Animation;

/** An Animation.AnimationListener whose callbacks do nothing; callers override the ones they need. */
public abstract class AnimationAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
