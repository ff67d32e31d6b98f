package app.support;

public class l1_2 {
}
