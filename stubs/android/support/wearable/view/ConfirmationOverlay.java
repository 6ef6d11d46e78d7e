package android.support.wearable.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Wear support library's ConfirmationOverlay: shows a short success or failure
 * mark over an activity, then removes it.
 */
public class ConfirmationOverlay {
    public static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;
    private static final long DURATION_MS = 1000;

    private int type = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Shows a plain text mark over the content for one second; the library's overlay plays an
     * animated icon instead.
     */
    public void showOn(Activity activity) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final TextView overlay = new TextView(activity);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(48);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(type == FAILURE_ANIMATION ? 0xE0B00020 : 0xE0007A33);
        overlay.setText(type == FAILURE_ANIMATION ? "\u2717" : "\u2713");
        content.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(overlay);
            }
        }, DURATION_MS);
    }
}
