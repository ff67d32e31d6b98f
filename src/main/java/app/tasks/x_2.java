package app.tasks;

public class x_2 {
}
