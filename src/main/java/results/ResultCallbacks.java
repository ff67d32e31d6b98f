package results;

public class ResultCallbacks {

}
