/*
 * Exposes one shared instance; readStream hands the stream to the inherited parse and passes on
 * any exceptions it throws.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class SharedDefaultHolder extends BaseService3 {

    public static final SharedDefaultHolder INSTANCE = new SharedDefaultHolder();

    public static SharedDefaultHolder getInstance() {
        return INSTANCE;
    }

    public void readStream(InputStream stream) throws IOException, StreamParseException {
        super.parse(stream);
    }

}
