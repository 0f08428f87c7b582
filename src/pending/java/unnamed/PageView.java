/*
 * Declares a page with a title, an editable flag, reloading and a data source.
 */
package unnamed;

public interface PageView {

    void setTitle(String title);

    String getTitle();

    void setEditable(boolean editable);

    void reload();

    LoginCallback getDataSource();
}
