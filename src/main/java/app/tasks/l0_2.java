package app.tasks;

public class l0_2 {
}
