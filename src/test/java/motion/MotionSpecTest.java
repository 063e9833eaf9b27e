/*
 * Robolectric tests of MotionSpec.createFromResource, run against a readable animator resource, an
 * unreadable one and resource id 0. They check the per-property delay and duration lookups and the
 * total duration. They also check that two specs read from one resource are equal, and that asking
 * for a missing property throws IllegalArgumentException instead of returning null.
 */
package motion;

import com.dalraren.wifihotspotpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class MotionSpecTest {

    @Test
    public void readsTheTimingsOfAnAnimatorResource() {
        MotionSpec spec = MotionSpec.createFromResource(RuntimeEnvironment.getApplication(), R.animator.motion_spec);

        assertEquals(100, spec.getTiming("alpha").getDelay());
        assertEquals(250, spec.getTiming("scale").getDuration());
        assertEquals(300, spec.getTotalDuration());
        assertEquals(spec, MotionSpec.createFromResource(RuntimeEnvironment.getApplication(), R.animator.motion_spec));
        assertFalse(spec.hasTiming("rotation"));
        assertThrows(IllegalArgumentException.class, () -> spec.getTiming("rotation"));
    }

    @Test
    public void unreadableResourcesGiveNullAndALogLine() {
        assertNull(MotionSpec.createFromResource(RuntimeEnvironment.getApplication(), R.animator.motion_spec_invalid));
        // Id 0 names no resource, and it also gives null rather than throwing.
        assertNull(MotionSpec.createFromResource(RuntimeEnvironment.getApplication(), 0));
        // Each of the two failed reads above logs once under the MotionSpec tag, which gives two
        // lines.
        assertEquals(2, ShadowLog.getLogsForTag("MotionSpec").size());
    }
}
