package unnamed;

/**
 * One service phone of a bank (t_bank_tel).
 */
public class PageRecord {
    public long id;
    public long bankId;
    public String title = "";
    public String tel = "";

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public long getBankId() { return bankId; }

    public void setBankId(long bankId) { this.bankId = bankId; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getTel() { return tel; }

    public void setTel(String tel) { this.tel = tel; }
}
