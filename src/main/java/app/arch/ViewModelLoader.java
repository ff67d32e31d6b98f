package app.arch;

public class ViewModelLoader {

}
