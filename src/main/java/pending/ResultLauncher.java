package pending;

public class ResultLauncher {
}
