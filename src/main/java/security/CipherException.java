package security;

public class CipherException {
}
