package taskparams;

public class TaskParameters {
}
