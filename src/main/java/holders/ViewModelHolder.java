package holders;

public class ViewModelHolder {
}
