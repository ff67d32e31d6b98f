package hashing;

public class MessageDigestWrapper {
}
