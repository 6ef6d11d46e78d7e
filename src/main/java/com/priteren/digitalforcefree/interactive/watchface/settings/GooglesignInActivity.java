/*
 * Shows one button that asks the phone side to open a sign-in flow. A tap plays the open-on-phone
 * confirmation animation, sends an empty message on "/message_path_open" to every connected node,
 * and closes the screen 1300 ms later. The send runs on SendThread because it blocks on Play
 * services tasks, while the delayed finish is posted to a Handler on the main thread.
 * mResultReceiver maps result codes 0 and 1 to a success or failure overlay.
 */
package com.priteren.digitalforcefree.interactive.watchface.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.ConfirmationOverlay;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.priteren.digitalforcefree.interactive.watchface.R;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Shows a button that asks the connected phone to open the sign-in flow.
 */
public class GooglesignInActivity extends Activity {
    private static final String CAPABILITY_PHONE_APP = "verify_remote_example_phone_app";

    private static final String ANDROID_MARKET_APP_URI =
            "market://details?id=com.priteren.digitalforcefree.interactive.watchface";

    private static final String APP_STORE_APP_URI =
            "https://itunes.apple.com/us/app/android-wear/id986496028?mt=8";

    private static final String TAG = "MainWearActivity";

    private Node mAndroidPhoneNodeWithApp;
    private GoogleApiClient mGoogleApiClient;

    private Button mRemoteOpenButton;

    /**
     * {@see ResultReceiver} that will receive results for sending a message to a remote node.
     */
    private final ResultReceiver mResultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(
                int resultCode,
                Bundle resultData) {
            // Code 0 shows the default success overlay and code 1 shows the failure animation. Any
            // other code throws IllegalStateException, so a sender must use only 0 or 1.
            switch (resultCode) {
                // Handles a successful result.
                case 0:
                    new ConfirmationOverlay().showOn(GooglesignInActivity.this);
                    break;

                case 1:
                    new ConfirmationOverlay().setType(ConfirmationOverlay.FAILURE_ANIMATION)
                            .showOn(GooglesignInActivity.this);
                    break;

                default:
                    throw new IllegalStateException("Unexpected result " + resultCode);
            }
        }
    };

    /**
     * Path of the open request. The message carries no entries, so this path is the only thing
     * that sets it apart from other messages.
     */
    String datapath = "/message_path_open";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.google_sign_in_activity);

        mRemoteOpenButton = findViewById(R.id.remote_open_button);


        // Each tap repeats the whole sequence. Nothing disables the button, so two quick taps send
        // two messages and post two finish calls.
        mRemoteOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation screen is launched with FLAG_ACTIVITY_NEW_TASK and the
                // OPEN_ON_PHONE_ANIMATION type, and this happens before the message is handed to
                // SendThread.
                final Intent startIntent = new Intent(
                        GooglesignInActivity.this, ConfirmationActivity.class);
                // Signin confirm
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startIntent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                        ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
                startActivity(startIntent);
                fire1();

                // The Handler is created on the main thread inside onClick, so finish runs there
                // after 1300 ms whether or not the send has completed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This method will be executed once the timer is over
                        finish();
                    }
                }, 1300);
            }
        });


    }

    private void fire1() {

        // Nothing is added to this map before it is serialised, so every node receives an empty
        // payload.
        DataMap config = new DataMap();

        Log.e("fire1: ", "open on phone" );
        new SendThread(datapath, config).start();
    }

    /**
     * Sends a DataMap to each connected node on the given path, one node at a time. It blocks on
     * every task, so it must run off the main thread.
     */
    class SendThread extends Thread {
        String path;
        DataMap config;

        SendThread(String p, DataMap cfg) {
            new DataMap();
            path = p;
            config = cfg;
        }

        public void run() {
            Task<List<Node>> nodeListTask =
                    Wearable.getNodeClient(getApplicationContext()).getConnectedNodes();
            try {
                // If no nodes are connected, the loop does nothing and the thread ends.
                List<Node> nodes = Tasks.await(nodeListTask);

                for (Node node : nodes) {
                    Task<Integer> sendMessageTask =
                            Wearable.getMessageClient(GooglesignInActivity.this)
                                    .sendMessage(node.getId(), path, config.toByteArray());

                    // Only the wait sits in the inner try, so a failed send to one node is logged
                    // and the loop continues with the next node.
                    try {
                        Integer result = Tasks.await(sendMessageTask);
                        Log.v(TAG, "SendThread: message send to " + node.getDisplayName());

                    } catch (ExecutionException exception) {
                        Log.e(TAG, "Task failed: " + exception);

                    } catch (InterruptedException exception) {
                        Log.e(TAG, "Interrupt occurred: " + exception);
                    }
                }
            } catch (ExecutionException exception) {
                // A failed node query ends the run before any message is sent.
                Log.e(TAG, "Task failed: " + exception);

            } catch (InterruptedException exception) {
                Log.e(TAG, "Interrupt occurred: " + exception);
            }
        }
    }
}
