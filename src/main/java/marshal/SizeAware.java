package marshal;

import java.io.IOException;

/**
 * A stream that knows how many bytes it still holds.
 */
public interface SizeAware {

    int available() throws IOException;
}
