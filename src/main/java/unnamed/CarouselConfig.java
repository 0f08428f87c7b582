/*
 * Holds mutable settings for an automatically cycling display: direction, play mode, interval,
 * stop, enable and pause flags, plus a listener set in the constructor. setMode and setInterval
 * return this so calls can chain, while pause, resume and stop only flip public flags.
 */
package unnamed;

public class CarouselConfig {

    public enum Direction {to_left, to_right}

    public enum PlayMode {repeat_from_start, play_back}

    public interface Listener {
    }

    public Direction direction = Direction.to_right;
    public PlayMode mode = PlayMode.repeat_from_start;
    public int interval = 5000;
    public boolean stopped = false;
    public boolean enabled = false;
    public Listener callback;
    public boolean paused = false;

    public CarouselConfig(Listener listener) {
        this.callback = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public CarouselConfig setMode(PlayMode mode) {
        this.mode = mode;
        return this;
    }

    public CarouselConfig setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Sets stopped but leaves paused as it is, and no method here clears stopped again; resume
     * only clears paused.
     */
    public void stop() {
        stopped = true;
    }
}
