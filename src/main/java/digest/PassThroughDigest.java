package digest;

/**
 * A digest that leaves data unhashed.
 */
public class PassThroughDigest {
}
