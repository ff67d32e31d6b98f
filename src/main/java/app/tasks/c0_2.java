package app.tasks;

public class c0_2 {
}
