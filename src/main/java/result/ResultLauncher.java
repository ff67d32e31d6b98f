package result;

public class ResultLauncher {
}
