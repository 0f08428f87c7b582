package unnamed;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.fenritra.base.model.billimport.EbankLoginParam;
import com.fenritra.base.model.billimport.MailLoginParam;
import com.ixterio.billimport.login.model.ConvergeLoginParam;
import com.ixterio.billimport.login.model.NetLoanLoginParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One import job of the home cards: the logins it runs (a converge or a net-loan request) and, for
 * each login (its identify, the source the import reports progress under), the cards it refreshes.
 */
public class ImportTask {
    private ConvergeLoginParam convergeLoginParam;
    private NetLoanLoginParam netLoanLoginParam;
    /** The import history source key of the card the job was made for; "" when not known. */
    private String sourceKey = "";
    private MailLoginParam mailLoginParam;
    private EbankLoginParam ebankLoginParam;
    /** 0 idle, 1 running, 2 queued, 3 failed, 4 finished. */
    private int jobStatus;
    private final HashMap<String, List<CardAccountDisplayVo>> cardsBySource = new HashMap<>();

    public ConvergeLoginParam getConvergeLoginParam() { return convergeLoginParam; }

    public void setConvergeLoginParam(ConvergeLoginParam convergeLoginParam) { this.convergeLoginParam = convergeLoginParam; }

    public NetLoanLoginParam getNetLoanLoginParam() { return netLoanLoginParam; }

    public void setNetLoanLoginParam(NetLoanLoginParam netLoanLoginParam) { this.netLoanLoginParam = netLoanLoginParam; }

    public String getSourceKey() { return sourceKey; }

    public void setSourceKey(String sourceKey) { this.sourceKey = sourceKey; }

    public MailLoginParam getMailLoginParam() { return mailLoginParam; }

    public void setMailLoginParam(MailLoginParam mailLoginParam) { this.mailLoginParam = mailLoginParam; }

    public EbankLoginParam getEbankLoginParam() { return ebankLoginParam; }

    public void setEbankLoginParam(EbankLoginParam ebankLoginParam) { this.ebankLoginParam = ebankLoginParam; }

    public int getJobStatus() { return jobStatus; }

    public void setJobStatus(int jobStatus) { this.jobStatus = jobStatus; }

    /** The cards of each login of the job, by the login's identify. */
    public HashMap<String, List<CardAccountDisplayVo>> getCardsBySource() { return cardsBySource; }

    /** Adds a card to the cards its login refreshes. */
    public void addCard(CardAccountDisplayVo card, String source) {
        if (cardAccountId == 0) {
            cardAccountId = card.getCardAccountId();
        }
        List<CardAccountDisplayVo> cards = cardsBySource.get(source);
        if (cards == null) {
            cards = new ArrayList<>();
            cardsBySource.put(source, cards);
        }
        if (!cards.contains(card)) {
            cards.add(card);
        }
    }

    /** The card account the job was made for: the first card added to it (0 before any). */
    private long cardAccountId;

    public long getCardAccountId() { return cardAccountId; }

    /** A job for one card: the card's source key, the card under it (ComponentableCardView). */
    public static ImportTask create(String sourceKey, CardAccountDisplayVo card) {
        ImportTask task = new ImportTask();
        task.setSourceKey(sourceKey);
        task.addCard(card, sourceKey);
        return task;
    }
}
