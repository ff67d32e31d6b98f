package app.tasks;

public class p0_2 {
}
