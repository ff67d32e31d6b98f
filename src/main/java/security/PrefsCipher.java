package security;

public class PrefsCipher {

    public PrefsCipher(String[] a0) {
    }

    public Object decrypt(String a0) {
        return null;
    }

    public Object encrypt(String a0) {
        return null;
    }
}
