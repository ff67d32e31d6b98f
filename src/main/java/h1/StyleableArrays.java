package h1;

public class StyleableArrays {
}
