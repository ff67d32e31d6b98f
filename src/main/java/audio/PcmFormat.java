package audio;

public class PcmFormat {
}
