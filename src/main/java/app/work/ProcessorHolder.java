/*
 * ProcessorBase that keeps whatever Processor2 the caller passes in.
 */
package app.work;

import app.tasks.Processor2;

public final class ProcessorHolder extends ProcessorBase {
    public final Processor2 processor;

    public ProcessorHolder(Processor2 processor) {
        this.processor = processor;
    }
}
