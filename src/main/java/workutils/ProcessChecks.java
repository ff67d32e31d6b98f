package workutils;

public class ProcessChecks {
}
