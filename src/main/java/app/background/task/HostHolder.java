/*
 * Holds one public object, host, which starts null until assigned.
 */
package app.background.task;

public class HostHolder {
    public Object host;

    public HostHolder() {
    }
}
