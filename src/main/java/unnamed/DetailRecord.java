package unnamed;

public class DetailRecord extends FlagValue {
    // 交易金额
    public String amount;

    // 交易类型，收入或支出
    public String in;

    // 交易类别
    public String category;

    // 交易时间
    public String time;

    // 账户
    public String account;

    // 其他账户
    public String otherAccount;

    // 商家
    public String merchant;
}
