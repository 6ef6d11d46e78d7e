package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Plain stand-in for Wear OS's complication provider chooser, which belongs to the watch's system
 * (a host program) and is not part of this app. It answers as a watch with no complication
 * providers installed: RESULT_CANCELED.
 */
public class ComplicationHelperActivity extends Activity {
    public static final String EXTRA_COMPLICATION_ID = "android.support.wearable.complications.EXTRA_COMPLICATION_ID";

    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
                                                           int complicationId) {
        return new Intent(context, ComplicationHelperActivity.class)
                .putExtra(EXTRA_COMPLICATION_ID, complicationId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
