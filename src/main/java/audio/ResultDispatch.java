package audio;

public class ResultDispatch {
}
