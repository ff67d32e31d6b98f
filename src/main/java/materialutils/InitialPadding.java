package materialutils;

public class InitialPadding {
}
