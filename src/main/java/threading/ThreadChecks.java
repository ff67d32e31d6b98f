package threading;

public class ThreadChecks {
}
