/*
 * Counts down on the main looper against SystemClock.elapsedRealtime, so each onTick gets the real
 * time left and a pause keeps it. start resets to the full time and hands off to resume, and tick
 * reposts itself once per interval until the time is used up, then calls onFinish.
 */
package com.midevel.quizwar;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown like android.os.CountDownTimer, ticking on the main thread, that can also be
 * paused and resumed. start() always runs from the full time.
 */
public abstract class CountDownTimer2 {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler=new Handler(Looper.getMainLooper());
    private final Runnable ticker=new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };
    private long stopTime;
    //time left when paused, and the time left at which the next tick is due
    private long millisLeft;
    private long nextTickLeft;
    /**
     * running and paused are never both true. With both false (before start, after cancel or after
     * finishing), pause and resume do nothing.
     */
    private boolean running=false;
    private boolean paused=false;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void start(){
        cancel();
        millisLeft=millisInFuture;
        nextTickLeft=millisInFuture;
        // Marking it paused lets resume do the launch, and since both offsets are equal the first
        // tick comes at once.
        paused=true;
        resume();
    }

    public final void cancel(){
        handler.removeCallbacks(ticker);
        running=false;
        paused=false;
    }

    public final void pause(){
        if(running){
            handler.removeCallbacks(ticker);
            millisLeft=stopTime-SystemClock.elapsedRealtime();
            running=false;
            paused=true;
        }
    }

    public final void resume(){
        if(paused){
            paused=false;
            running=true;
            stopTime=SystemClock.elapsedRealtime()+millisLeft;
            // After a pause the wait is only what was left before the due tick; e.g. 2500 ms left
            // with a tick due at 2000 left waits 500 ms.
            handler.postDelayed(ticker,Math.max(0,millisLeft-nextTickLeft));
        }
    }

    private void tick(){
        long left=stopTime-SystemClock.elapsedRealtime();
        if(left<=0){
            running=false;
            onFinish();
            return;
        }
        onTick(left);
        // Ticks fall on whole intervals of the time left: at 3000 left the next is due at 2000.
        // The last wait runs to 0, where tick calls onFinish instead.
        nextTickLeft=Math.max(0,left-countDownInterval);
        handler.postDelayed(ticker,left-nextTickLeft);
    }
}
