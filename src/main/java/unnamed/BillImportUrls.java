package unnamed;

/** Addresses the bill-import module reads outside ApiUrlConfig. */
public final class BillImportUrls {

    public static final BillImportUrls instance = new BillImportUrls();

    public String bankListUrl() {
        return HostConfig.bankListHost + "bill-import/bankList";
    }

    private BillImportUrls() {
    }
}
