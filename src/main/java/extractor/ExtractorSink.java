package extractor;

/** Receives the tracks that an extractor finds. */
public interface ExtractorSink {

    SampleSink createTrack(int id, int type);
}
