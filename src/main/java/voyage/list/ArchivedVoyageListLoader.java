package voyage.list;

import android.app.Application;

/**
 * Use to load the list of ARCHIVED voyages
 */
public final class ArchivedVoyageListLoader extends VoyageListLoader {


    //==============================================================================================
    //  LIFECYCLE

    public ArchivedVoyageListLoader(Application application) {
        // Its behavior differs only through the instanceof checks in VoyageListLoader.
        super(application);
    }

}
