/*
 * Lazily creates one shared instance with double-checked locking; volatile makes the constructed
 * instance visible to every thread reading mInstance.
 */
package unnamed;

public class AppSingleton {

    public static volatile AppSingleton mInstance;

    public static AppSingleton getInstance() {
        if (mInstance == null) {
            synchronized (AppSingleton.class) {
                if (mInstance == null) {
                    mInstance = new AppSingleton();
                }
            }
        }
        return mInstance;
    }

    public void reset() {

    }

}
