package app.tasks;

public class j_2 {
}
