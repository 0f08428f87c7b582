/*
 * Lazily created singleton that turns a bank's dial records and SMS records into one list of
 * display items. Dial items, type 2, come first; SMS items, type 3, follow. Each group keeps its
 * DAO's order, and the two are not merged or sorted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责加载拔号记录与短信记录
 */
public class RecordDisplayLoader {

    public final BankTelDao repository;

    public static RecordDisplayLoader instance = null;

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized RecordDisplayLoader getInstance() {
        if (instance == null) {
            instance = new RecordDisplayLoader();
        }
        return instance;
    }

    public RecordDisplayLoader() {
        this.repository = BankTelDao.getInstance();
    }

    /*加载所有的拔号记录*/
    public List<PageRecord> queryRecords(long serverBankId) {
        // An id of 0 returns a new empty list without querying BankTelDao.
        return serverBankId != 0
                ? repository.queryByBankId(serverBankId)
                : new ArrayList<>();
    }

    public List<DisplayItem> buildDisplayItems(long serverBankId) {
        List<DisplayItem> result = new ArrayList<>();
        List<PageRecord> pageRecordList = queryRecords(serverBankId);
        for (PageRecord recordEntity : pageRecordList) {
            DisplayItem item = new DisplayItem();
            item.setType(2);// 拔号记录
            item.setDateText(recordEntity.getDateText());// 日期转换
            item.setContent("拔打" + recordEntity.getPhoneNumber());// 电话号码
            item.setPhoneNumber(recordEntity.getPhoneNumber());
            result.add(item);
        }
        // SMS records are queried for every id, including 0.
        List<SmsRecord> messages = SmsRecordDao.getInstance().queryByBankId(serverBankId);
        for (SmsRecord messageEntity : messages) {
            DisplayItem item = new DisplayItem();
            item.setType(3);// 短信记录
            // SMS items also keep the raw time, which dial items do not set.
            item.setDateText(RecordDateFormatter.format(messageEntity.getTime()));
            // The content text is built from the sender address, body and SMS type via
            // SmsRecord.buildContent.
            item.setContent(SmsRecord.buildContent(messageEntity.getAddress(), messageEntity.getBody(), messageEntity.getType()));
            item.setTime(messageEntity.getTime());
            result.add(item);
        }
        return result;
    }
}
