package e0;

import com.bumptech.glide.Registry;
import com.bumptech.glide.c_2;
import com.bumptech.glide.module.GlideModule;

import java.util.List;

import ww.a_2;

public class d_2 {

    /** Registers the components of the library modules and the app module on Glide's registry. */
    public static Registry i(c_2 glide, List modules, a_2 appModule) {
        Registry registry = glide.a.getRegistry();
        for (Object module : modules) {
            ((GlideModule) module).registerComponents(glide.a.getContext(), glide.a, registry);
        }
        if (appModule != null) {
            appModule.registerComponents(glide.a.getContext(), glide.a, registry);
        }
        return registry;
    }

    /** The executor that runs each task at once on the calling thread. */
    public static f0.a_2 l() {
        return f0.a_2.a;
    }
}
