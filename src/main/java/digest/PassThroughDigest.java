package digest;

public class PassThroughDigest {
}
