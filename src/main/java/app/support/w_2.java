package app.support;

public class w_2 {
}
