package holders;

public class ViewModelHolder {
    public Object getRepository(boolean arg0) {
        return null;
    }
}
