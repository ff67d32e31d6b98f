package textbuild;

public class Builders {
}
