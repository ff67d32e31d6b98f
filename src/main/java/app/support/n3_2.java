package app.support;

public class n3_2 {
}
