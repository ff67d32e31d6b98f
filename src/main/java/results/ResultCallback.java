package results;

public interface ResultCallback {

}
