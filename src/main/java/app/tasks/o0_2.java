package app.tasks;

public class o0_2 {
}
