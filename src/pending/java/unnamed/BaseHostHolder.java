/*
 * Abstract base keeping the HostPresenter passed at construction in a public field.
 */
package unnamed;

public abstract class BaseHostHolder {
    public HostPresenter presenter;

    public BaseHostHolder(HostPresenter data) {
        presenter = data;
    }
}
