package app.work;

public class w_2 {
}
