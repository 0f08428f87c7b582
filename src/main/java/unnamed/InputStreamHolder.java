/*
 * Mutable holder for one InputStream reference, reassignable after construction.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamHolder {
    public InputStream inputStream;

    public InputStreamHolder(InputStream inputStream) {
        this.inputStream = inputStream;
    }
}
