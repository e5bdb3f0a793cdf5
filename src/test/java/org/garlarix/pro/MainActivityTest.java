/*
 * Checks with Robolectric that the package's launcher entry is MainActivity, that its start button
 * opens WhatsActivity, and that both quality spinners there list High, Medium and Low in that
 * order.
 */
package org.garlarix.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherOpensWhatsActivityWithQualitySpinners() {
        // getLaunchIntentForPackage reads the launcher entry from the manifest, so this fails if
        // another activity is made the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.garlarix.pro");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        main.findViewById(R.id.start).performClick();
        // Robolectric only records the Intent that the click passed to startActivity, so the next
        // line builds WhatsActivity from that Intent by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WhatsActivity.class.getName(), next.getComponent().getClassName());
        WhatsActivity whats = Robolectric.buildActivity(WhatsActivity.class, next).setup().get();
        // spinnerw belongs to the first image slot and spinner2w to the second; each must offer
        // the same three levels.
        for (int id : new int[] {R.id.spinnerw, R.id.spinner2w}) {
            MaterialSpinner spinner = whats.findViewById(id);
            assertEquals(Arrays.asList("High", "Medium", "Low"), spinner.getItems());
        }
    }
}
