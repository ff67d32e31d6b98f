package binding;

public interface BindingListener {

}
