package app.tasks;

public class e0_2 {
}
