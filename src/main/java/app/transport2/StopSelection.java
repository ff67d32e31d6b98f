package app.transport2;

public class StopSelection {
    public String sku;
    public int type;

    public StopSelection(int arg0, int arg1, int arg2, String arg3, int arg4, int arg5, Object arg6, Object arg7) {
    }
}
