/*
 * A Robolectric test that builds ComplicationConfigActivity, applies Messages.tapRow to position
 * 2, and checks the intent started for a result. That intent must target
 * ComplicationHelperActivity with complication id 2. The test then feeds results back through the
 * shadow activity, first the code the helper itself set and then RESULT_OK, checking isFinishing
 * after each.
 */
package com.priteren.digitalforcefree.interactive.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.wearable.complications.ComplicationHelperActivity;
import android.support.wearable.view.WearableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * W8: a slot row asks the provider chooser for its own slot; a cancelled choice keeps the
 * screen, a chosen provider closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplicationConfigActivityTest {

    @Test
    public void rowAsksTheChooserForItsSlot() {
        ComplicationConfigActivity screen = Robolectric.buildActivity(ComplicationConfigActivity.class).setup().get();
        WearableListView list = screen.findViewById(R.id.wearable_list_view);
        Messages.tapRow(list, 2);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ComplicationHelperActivity.class.getName(), request.intent.getComponent().getClassName());
        // The id extra must equal the row position; -1 would mean the extra is absent.
        assertEquals(2, request.intent.getIntExtra(ComplicationHelperActivity.EXTRA_COMPLICATION_ID, -1));

        Activity chooser = Robolectric.buildActivity(ComplicationHelperActivity.class, request.intent).setup().get();
        // The helper's own result code is not RESULT_OK here, so onActivityResult must leave the
        // screen open.
        shadowOf(screen).receiveResult(request.intent, shadowOf(chooser).getResultCode(), null);
        assertFalse(screen.isFinishing());
        // The same request answered with RESULT_OK must make onActivityResult call finish.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }
}
