package app.tasks;

public class a0_2 {
}
