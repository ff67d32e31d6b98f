package app.support;

public class s1_2 {
}
