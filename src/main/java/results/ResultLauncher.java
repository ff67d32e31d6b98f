package results;

public class ResultLauncher {
}
