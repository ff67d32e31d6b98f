package forecast;

public class CurrentCondition {
}
