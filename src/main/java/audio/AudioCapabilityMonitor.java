package audio;

public class AudioCapabilityMonitor {
}
