package results;

public class ResultData {
}
