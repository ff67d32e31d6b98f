package app.tasks;

public class f_2 {
}
