package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Counts the cards reported by MessageReporter: per message type for type-1 reports, in one sum for the others. */
public final class ReportCounter {
    private static final Map<String, Integer> typedCounts = new HashMap<>();
    private static int codeCount;

    private ReportCounter() {
    }

    public static synchronized void recordTyped(int cardCount, String messageType) {
        Integer old = typedCounts.get(messageType);
        typedCounts.put(messageType, (old == null ? 0 : old) + cardCount);
    }

    public static synchronized void recordCode(int cardCount) {
        codeCount += cardCount;
    }
}
