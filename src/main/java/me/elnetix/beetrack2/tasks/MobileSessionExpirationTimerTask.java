/*
 * One-shot timer that, after a fixed delay on the main looper, clears the running flag and posts a
 * MobileSessionExpirationEvent; stopHandler cancels the pending run.
 */
package me.elnetix.beetrack2.tasks;

import android.os.Handler;
import android.os.Looper;

import me.elnetix.beetrack2.events.MobileSessionExpirationEvent;

import org.greenrobot.eventbus.EventBus;

public class MobileSessionExpirationTimerTask {

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable;
    /**
     * Static, so it is shared by every instance, and isIsTimerTaskRunning reads that shared value.
     */
    public static boolean isTimerTaskRunning;

    public MobileSessionExpirationTimerTask() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                isTimerTaskRunning = false;
                MobileSessionExpirationEvent mobileSessionExpirationEvent = new MobileSessionExpirationEvent();
                EventBus.getDefault().post(mobileSessionExpirationEvent );
            }
        };
    }

    public void startHandler(long delayMillis){
        isTimerTaskRunning = true;
        // The delay is fixed at 10000 ms; calling startHandler twice queues two callbacks, and
        // stopHandler's removeCallbacks drops both.
        mHandler.postDelayed(mRunnable,10000);
        //TODO get delay in user preference
    }

    public boolean isIsTimerTaskRunning() {
        return isTimerTaskRunning;
    }

    public void stopHandler(){
        isTimerTaskRunning = false;
        if(mHandler != null){
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
