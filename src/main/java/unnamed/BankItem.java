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

    private boolean placeholder;
    private int indexInSection;
    private int tabIndex;

    public String getTitle() { return title; }
    public String getIconUrl() { return iconUrl; }
    public String getTag() { return tag; }
    public String getDescription() { return description; }

    public boolean isPlaceholder() { return placeholder; }
    public void setPlaceholder(boolean placeholder) { this.placeholder = placeholder; }

    public int getIndexInSection() { return indexInSection; }
    public void setIndexInSection(int indexInSection) { this.indexInSection = indexInSection; }

    public int getTabIndex() { return tabIndex; }
    public void setTabIndex(int tabIndex) { this.tabIndex = tabIndex; }
}
