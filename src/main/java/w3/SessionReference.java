package w3;

public class SessionReference {
}
