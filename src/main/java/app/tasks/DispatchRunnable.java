package app.tasks;

public class DispatchRunnable {

    public DispatchRunnable(app.airport.AirportGuideFragment a0, int a1) {
    }
}
