package tracking;

import android.content.Context;

public class CellTracker {
    public long bytesReceived;
    public long bytesSent;
    public Context context;
    public String countryIso;
    public boolean dirty;
    public long lastTimeMs;
    public int networkType;
    public long packetCount;
    public int radioState;
    public int sampleCount;
    public SampleBuffer samples;

    /** The last sample reported: its length in ms, the bytes sent in it and the estimate then. */
    public int lastSampleMs;
    public long lastSampleBytes;
    public int lastEstimate;

    /**
     * The first estimate of the throughput (bits per second) on a network type, before any sample
     * of it: 2 Wi-Fi, 3-5 the 2G/3G/4G mobile types, 7 wired, 9 5G; 0 when unknown.
     */
    public int mapRadioState(int networkType) {
        switch (networkType) {
            case 2:
                return 6_000_000;
            case 3:
                return 100_000;
            case 4:
                return 1_000_000;
            case 5:
                return 4_000_000;
            case 7:
                return 10_000_000;
            case 9:
                return 20_000_000;
            default:
                return 0;
        }
    }

    /** Reports a sample of the current network: its length, the bytes sent and the estimate. */
    public void recordSample(int elapsedMs, long bytes, int estimate) {
        lastSampleMs = elapsedMs;
        lastSampleBytes = bytes;
        lastEstimate = estimate;
    }
}
