package guidelinks;

/** What receives the taps on the links of a guide text (CallbackAdapter). */
public interface GuideLinkHandler {
}
