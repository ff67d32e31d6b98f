package tracking;

import android.content.Context;

public class CellTracker {
    public Object bytesReceived;
    public int bytesSent;
    public Context context;
    public String countryIso;
    public boolean dirty;
    public int lastTimeMs;
    public int networkType;
    public Object packetCount;
    public int radioState;
    public int sampleCount;
    public SampleBuffer samples;
}
