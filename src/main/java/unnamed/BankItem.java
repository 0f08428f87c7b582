package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One provider (bank, mailbox, net loan, other bill) in a section of the import centre; also a
 * recommend and a search-result row. Placeholders pad a section to whole rows of three.
 */
public class BankItem extends CounterState implements Serializable {

    @SerializedName("title")
    private String title = "";

    @SerializedName("iconUrl")
    private String iconUrl = "";

    @SerializedName("tag")
    private String tag = "";

    @SerializedName("description")
    private String description = "";

    /** The word this item is found and remembered by in the import centre search. */
    @SerializedName("keyword")
    private String keyword = "";

    /** What a tap opens (an app scheme url such as /convergeBillLogin?bankCode=..). */
    @SerializedName("url")
    private String url = "";

    private boolean placeholder;
    private int indexInSection;

    public String getTitle() { return title; }
    public String getIconUrl() { return iconUrl; }
    public String getTag() { return tag; }
    public String getDescription() { return description; }
    public String getUrl() { return url; }
    public String getKeyword() { return keyword; }

    public boolean isPlaceholder() { return placeholder; }
    public void setPlaceholder(boolean placeholder) { this.placeholder = placeholder; }

    public int getIndexInSection() { return indexInSection; }
    public void setIndexInSection(int indexInSection) { this.indexInSection = indexInSection; }

    public int getTabIndex() { return getCount(); }
    public void setTabIndex(int tabIndex) { setCount(tabIndex); }
}
