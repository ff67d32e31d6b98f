package response;

public class ResultHolder {
}
