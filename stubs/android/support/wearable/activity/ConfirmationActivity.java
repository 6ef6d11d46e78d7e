package android.support.wearable.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Wear support library's ConfirmationActivity: shows the confirmation named by
 * EXTRA_ANIMATION_TYPE for a moment, then finishes by itself.
 */
public class ConfirmationActivity extends Activity {
    public static final String EXTRA_ANIMATION_TYPE = "android.support.wearable.activity.extra.ANIMATION_TYPE";
    public static final int SUCCESS_ANIMATION = 1;
    public static final int OPEN_ON_PHONE_ANIMATION = 2;
    public static final int FAILURE_ANIMATION = 3;
    private static final long DURATION_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, SUCCESS_ANIMATION);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(24);
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(type == FAILURE_ANIMATION ? 0xFFB00020 : 0xFF007A33);
        message.setText(type == OPEN_ON_PHONE_ANIMATION ? "Open on phone"
                : type == FAILURE_ANIMATION ? "\u2717" : "\u2713");
        setContentView(message);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, DURATION_MS);
    }
}
