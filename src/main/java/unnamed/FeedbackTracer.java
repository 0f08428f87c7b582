package unnamed;

/** The trace id of the feedback the user last sent from the feedback page (fenritra://api/feedbackSuccess). */
public final class FeedbackTracer {

    private static final FeedbackTracer INSTANCE = new FeedbackTracer();

    private String traceLogId;

    public static FeedbackTracer getInstance() {
        return INSTANCE;
    }

    public void setTraceLogId(String traceLogId) {
        this.traceLogId = traceLogId;
    }
}
