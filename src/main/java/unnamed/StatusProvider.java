package unnamed;

/** Hands TransactionService.insertTransaction the status a new transaction row is written with. */
public interface StatusProvider {
    int getStatus();
}
