package app.support;

public class j3_2 {
}
