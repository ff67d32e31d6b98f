package y3;

public interface DecryptionKeys {
}
