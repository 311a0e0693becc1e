/*
 * Drives CountDownTimer2 on Robolectric's main looper, moving the clock with idleFor so that ticks
 * and finishes can be counted at exact times. With 5000 ms and a 1000 ms interval, a run ticks at
 * 0, 1000, 2000, 3000 and 4000 ms and finishes at 5000.
 */
package com.midevel.quizwar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimer2Test {
    private int ticks;
    private int finishes;
    private final CountDownTimer2 timer = new CountDownTimer2(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ticks++;
        }

        @Override
        public void onFinish() {
            finishes++;
        }
    };

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pauseHoldsTheTimeAndResumeGoesOn() {
        // Before any start the timer is not paused, so resume starts nothing.
        timer.resume();
        idle(6000);
        assertEquals(0, ticks);

        timer.start();
        idle(2500);
        // Ticks at 0, 1000 and 2000 ms.
        assertEquals(3, ticks);
        // resume while running changes nothing
        timer.resume();
        timer.pause();
        idle(10000);
        assertEquals(3, ticks);
        assertEquals(0, finishes);

        // 2500 ms were left, with the next tick due at 2000 left
        timer.resume();
        idle(500);
        assertEquals(4, ticks);
        idle(1999);
        assertEquals(5, ticks);
        assertEquals(0, finishes);
        idle(1);
        assertEquals(1, finishes);
    }

    @Test
    public void startRunsTheFullTimeAndCancelStops() {
        timer.start();
        idle(2500);
        timer.pause();
        timer.start();
        // start after a pause runs the full 5000 ms again rather than the 2500 left, so 4999 ms is
        // one short of finishing.
        idle(4999);
        assertEquals(0, finishes);
        idle(1);
        assertEquals(1, finishes);
        // 3 ticks from the first run plus 5 from the full run.
        assertEquals(3 + 5, ticks);

        timer.start();
        idle(1500);
        // cancel also clears paused, so the resume below starts nothing.
        timer.cancel();
        timer.resume();
        idle(10000);
        // This run ticked at 0 and 1000 ms, adding 2.
        assertEquals(3 + 5 + 2, ticks);
        assertEquals(1, finishes);
    }
}
