/*
 * Serializable value holder for one loan's display data: texts, counters, amounts, a list of
 * installment items and an attached LoanInfo. It holds no logic. Every field is public and every
 * setter stores its argument as given, with no checks, so readers see exactly what was last
 * assigned. Strings and object fields start as null, and numeric fields start at 0.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping fields makes previously serialized instances fail to deserialize.
 */
public class LoanDetail implements Serializable {
    /**
     * All text fields stay null until set. Callers displaying them must handle null.
     */
    public String author;
    public String icon;
    public String title;
    public String subtitle;
    public String summary;
    public String category;
    public String label;
    public String tag;
    public String link;
    public String note;

    /**
     * The int counters default to 0, so 0 cannot be told apart from never set.
     */
    public int count;
    public int rank;
    public int level;
    public int revision;

    public long timestamp;
    public double amount;
    public double balance;
    public double ratio;
    public double rating;
    public double progress;
    public double discount;
    public double weight;

    public double score;
    public int priority;
    public int ordinal;

    /**
     * The installment list is null until setItems. For Java serialization, each element must
     * itself be serializable, or writing fails with NotSerializableException.
     */
    public List<NetLoanInstallmentInfo> items;

    /**
     * The same serialization rule applies to the LoanInfo held here.
     */
    public LoanInfo sessionInfo;

    /** Day of month the loan's repayment is reminded on ("day" of the loan answer). */
    public int applyRemindDay;

    /**
     * The day is stored unchecked, so values outside 1 to 31 are kept as given.
     */
    public void setApplyRemindDay(int applyRemindDay) {
        this.applyRemindDay = applyRemindDay;
    }

    /** Sum of the repay amounts of the loan's bills, set when its detail page loads. */
    public double repaidAmount;

    public void setRepaidAmount(double repaidAmount) {
        this.repaidAmount = repaidAmount;
    }

    public void setSessionInfo(LoanInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public LoanInfo getSessionInfo() {
        return sessionInfo;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public int getRevision() {
        return revision;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<NetLoanInstallmentInfo> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setItems(List<NetLoanInstallmentInfo> items) {
        this.items = items;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    /**
     * label has a setter only, so it is read through the public field. The same holds for weight.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * tag has a getter only, so it is assigned through the public field.
     */
    public String getTag() {
        return tag;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
