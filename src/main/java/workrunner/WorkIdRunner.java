package workrunner;

public class WorkIdRunner {
}
