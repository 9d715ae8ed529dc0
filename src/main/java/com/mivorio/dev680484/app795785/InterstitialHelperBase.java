/*
 * Base class for interstitial ad helpers that ties a caller's follow-up action to the ad's
 * lifecycle. show stores the action, and getState() decides when it runs. BEFORE_SHOW runs it at
 * once, and AFTER_SHOW or a failed load runs it right after loading. The close-based states defer
 * it to onAdClosed or onAdFailed. runPendingAction clears the action after running it, so each
 * show call runs it at most once.
 */
package com.mivorio.dev680484.app795785;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * When the broadcast reports the Paused state while audioPlaying is set, stores the carried
     * item as currentAudio and clears audioPlaying; other states are ignored. A state name that is
     * not an AudioPlayer.State constant makes valueOf throw IllegalArgumentException.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                AudioPlayer.State state = AudioPlayer.State.valueOf(intent.getStringExtra(""));
                switch (state) {
                    case Paused:
                        if (InterstitialHelperBase.audioPlaying) {
                            InterstitialHelperBase.currentAudio = intent.getParcelableExtra("");
                            InterstitialHelperBase.audioPlaying = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }

    static AudioItem currentAudio;
    static boolean audioPlaying;
    static Context appContext;
    static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;
    private Runnable pendingAction;
    boolean adsEnabled = true;

    protected abstract int getState();

    public String getAdKey() {
        return "developer_forgot_about_this_one";
    }

    protected abstract boolean initAd(Context context);

    protected void onActivityAttached(Activity activity) {
    }

    protected abstract void loadAd();

    // Runs the action passed to show() at most once.
    private void runPendingAction() {
        if (this.pendingAction != null) {
            this.pendingAction.run();
            this.pendingAction = null;
        }
    }

    protected abstract boolean tryLoadAd(Activity activity);

    protected abstract boolean showAd(Activity activity);

    protected abstract boolean isReady();

    /**
     * Example: under ON_CLOSE, a successful tryLoadAd makes show return true without running the
     * action, which waits for onAdClosed. A failed load runs it immediately. A later show replaces
     * an action that has not run yet.
     */
    public final boolean show(Activity activity, Runnable runnable) {
        this.pendingAction = runnable;
        if (getState() == InterstitialTiming.BEFORE_SHOW) {
            runPendingAction();
            AdController.refresh();
        }
        boolean loaded = tryLoadAd(activity);
        if (loaded && getState() != InterstitialTiming.AFTER_SHOW) {
            return loaded;
        }
        runPendingAction();
        AdController.refresh();
        return loaded;
    }

    /**
     * Both close-based states run the pending action here; AdController.refresh runs in every
     * case.
     */
    protected final void onAdClosed() {
        if (getState() == InterstitialTiming.ON_CLOSE || getState() == InterstitialTiming.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdController.refresh();
    }

    protected final void onAdFailed() {
        // Only ON_CLOSE_OR_FAIL runs the action on failure. Under ON_CLOSE, a failed ad leaves it
        // pending until the next show replaces it.
        if (getState() == InterstitialTiming.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdController.refresh();
    }
}
