/*
 * ProcessorBase whose processor is a new RetryResult created for each instance.
 */
package app.work;

import app.tasks.Processor2;
import app.tasks.RetryResult;

public final class DefaultProcessorHolder extends ProcessorBase {
    public final Processor2 processor;

    public DefaultProcessorHolder() {
        this.processor = new RetryResult();
    }
}
