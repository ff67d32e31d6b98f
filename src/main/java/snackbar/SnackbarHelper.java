package snackbar;

public class SnackbarHelper {

}
