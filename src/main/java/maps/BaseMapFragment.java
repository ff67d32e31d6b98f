/*
 * A base type for map fragments that declares no members.
 */
package maps;

import androidx.fragment.app.Fragment;

public class BaseMapFragment {

}
