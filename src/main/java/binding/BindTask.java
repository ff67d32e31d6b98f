package binding;

public class BindTask {

}
