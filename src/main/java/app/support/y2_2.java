package app.support;

public class y2_2 {
}
