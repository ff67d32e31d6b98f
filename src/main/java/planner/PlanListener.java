package planner;

public class PlanListener {
}
