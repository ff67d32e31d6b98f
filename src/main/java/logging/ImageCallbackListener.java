package logging;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A logger named after the class it is made for.
 */
public class ImageCallbackListener {
    public final Logger logger;

    public ImageCallbackListener(Class<?> owner) {
        this.logger = Logger.getLogger(owner.getName());
    }

    public void log(Object message, Throwable error) {
        logger.log(Level.SEVERE, String.valueOf(message instanceof Supplier ? ((Supplier<?>) message).get() : message), error);
    }
}
