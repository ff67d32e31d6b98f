package v;

/** Told how a capture session's opening goes. */
public class p0_2 {
}
