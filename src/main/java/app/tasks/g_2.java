package app.tasks;

public class g_2 {
}
