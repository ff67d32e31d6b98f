package app.tasks;

public class r0_2 {
}
