package loaders;

import android.app.Application;

public class BaseVoyageLoader {
    public BaseVoyageLoader(Application arg0) {
    }
}
