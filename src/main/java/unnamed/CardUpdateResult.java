package unnamed;

/** How a home card's last refresh ended: finished is set once its import is over. */
public class CardUpdateResult {
    private boolean finished;

    public boolean isFinished() { return finished; }

    public void setFinished(boolean finished) { this.finished = finished; }
}
