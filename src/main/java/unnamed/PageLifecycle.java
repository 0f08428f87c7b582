/*
 * Callbacks for a page's create, start, pause, resume and destroy events.
 */
package unnamed;

/**
 * 页面生命周期
 */
public interface PageLifecycle {
    void onCreate();
    void onStart();
    void onPause();
    void onResume();
    void onDestroy();
}
