/*
 * Declares no members and extends no dialog class.
 */
package photoviewer;

public class PhotoViewerDialog {

}
