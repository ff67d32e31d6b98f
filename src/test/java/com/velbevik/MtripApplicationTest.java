/*
 * Checks under Robolectric that the application created from the manifest is a MtripApplication
 * whose analytics field is set once it starts.
 */
package com.velbevik;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MtripApplicationTest {

    @Test
    public void startsTheApplicationNamedInTheManifest() {
        Object app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MtripApplication);
        assertNotNull(((MtripApplication) app).analytics);
    }
}
