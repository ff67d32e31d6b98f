/*
 * Holds one untyped handler field that nothing in this class sets.
 */
package app.launchers;

public class PermissionLauncher {
    public Object handler;
}
