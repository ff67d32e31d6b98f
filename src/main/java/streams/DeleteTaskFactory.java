package streams;

import extractor.SampleOutput;

/**
 * The track outputs that a media source writes its samples to.
 */
public class DeleteTaskFactory {
    public SampleOutput[] outputs;
}
