/*
 * Single-method callback, invoked with no arguments when a refresh is requested.
 */
package unnamed;

/**
 * 刷新监听。
 */
public interface OnRefreshListener {
    void onRefresh();
}
