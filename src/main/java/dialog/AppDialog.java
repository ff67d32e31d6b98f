package dialog;

import androidx.appcompat.app.AlertDialog;

public class AppDialog {

}
