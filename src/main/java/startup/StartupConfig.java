/*
 * Loading the class runs a one-time static setup that passes TripQueries' default executor and a
 * new DbMigration to a call reached through p1_2.c. The volatile instance field makes each new
 * value visible to every thread.
 */
package startup;

import androidx.camera.core.impl.p1_2;
import androidx.camera.core.impl.q1_2;

import com.google.firebase.firestore.t_2;

import app.graphics.TripQueries;
import app.guide.store.DbMigration;

public abstract class StartupConfig
{

    static
    {
        final var settings = p1_2.c;
        settings.a.l( TripQueries.getDefaultExecutor(), new DbMigration( new t_2(6), 6) );
    }

    public static volatile q1_2 instance;

}
