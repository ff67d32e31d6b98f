package threading;

public class DelayedTask {

    public DelayedTask(ui.safetymap.SafetyMapSkFragment a0, java.util.ArrayList a1, int a2) {
    }
}
