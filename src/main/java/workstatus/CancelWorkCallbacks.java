package workstatus;

public class CancelWorkCallbacks {

}
