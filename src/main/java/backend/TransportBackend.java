package backend;

import com.google.firebase.encoders.DataEncoder;

/** The datatransport upload backend: the encoder of its request bodies and its read timeout. */
public class TransportBackend {
    public DataEncoder dataEncoder;
    public int readTimeout;
}
