package unnamed;

/**
 * How a home card's last refresh ended: finished is set once its import is over. Nothing in the
 * build records a failed refresh or an out-of-date card yet (the card refresh reports only finish
 * and stop, through CardRefreshStateController), so a result has no failure and asks for no update.
 */
public class CardUpdateResult {
    private boolean finished;

    public boolean isFinished() { return finished; }

    public void setFinished(boolean finished) { this.finished = finished; }

    public boolean hasFailed() { return failureState() != 0; }

    /** The failure the refresh ended with; 0 none. */
    public int failureState() { return 0; }

    public boolean needsUpdate() { return false; }

    /** Days since the card's data was last updated. */
    public int updateDays() { return 0; }
}
