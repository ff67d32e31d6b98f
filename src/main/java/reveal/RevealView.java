package reveal;

public class RevealView {
}
