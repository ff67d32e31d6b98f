package v;

public class d_2 {
    /** The completer of the future that waits for this request to complete. */
    public androidx.concurrent.futures.k_2 c;
}
