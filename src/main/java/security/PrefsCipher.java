package security;

public class PrefsCipher {
}
