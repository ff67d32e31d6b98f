package reveal;

public class RevealInfo {
}
