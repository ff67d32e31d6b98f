package streams;

public class IoTimeout {
}
