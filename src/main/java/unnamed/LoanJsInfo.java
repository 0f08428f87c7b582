/*
 * Mutable holder for a JS code string and a page code string, with getters, setters and a debug
 * string.
 */
package unnamed;

public class LoanJsInfo {

    public String jsCode;
    public String pageCode;

    public String getJsCode() {
        return jsCode;
    }

    public String getPageCode() {
        return pageCode;
    }

    public void setJsCode(String jsCode) {
        this.jsCode = jsCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null inside the quotes, e.g. jsCode='null'.
        return "LoanJsInfo{" +
                "jsCode='" + jsCode + '\'' +
                ", pageCode='" + pageCode + '\'' +
                '}';
    }
}
