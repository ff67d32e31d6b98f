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
}
