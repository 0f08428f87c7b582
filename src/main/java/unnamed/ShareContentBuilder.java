package unnamed;

import com.feidee.sharelib.core.param.BaseShareContent;
import com.feidee.sharelib.core.param.ShareContentWebPage;

/** Builds the content of a link share: title, text and url. */
public class ShareContentBuilder {

    private String title;
    private String content;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public BaseShareContent build() {
        BaseShareContent shareContent = new ShareContentWebPage();
        shareContent.setTitle(title);
        shareContent.setContent(content);
        shareContent.setUrl(url);
        return shareContent;
    }
}
