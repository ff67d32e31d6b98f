package p9;

/** The stored number of a priority. */
public class a_2 {
    public static int a(app.transport.Priority priority) {
        return app.priority.PriorityMapping.priorityToValue(priority);
    }
}
