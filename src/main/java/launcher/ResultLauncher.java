/*
 * Declares no members; it has no state or behaviour.
 */
package launcher;

public class ResultLauncher {

}
