package app.tasks;

public class n_2 {
}
