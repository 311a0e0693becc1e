/*
 * Robolectric tests that play level 1 of GameActivity against the real question database. Setup
 * starts the activity and waits out the first timer run. Each test then clicks answers and moves
 * the main looper on by fixed spans, 1700 ms for an answer's feedback and GameActivity.TIMEOUT for
 * a timer run. It then checks the views, the saved scores and the intents that were started. The
 * helpers find answer buttons by matching the correct answer of the question at the activity's
 * index, so they rely on getQuestionByLevel returning the questions in the order the game shows
 * them.
 */
package com.midevel.quizwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midevel.quizwar.DbHelper.MyDatabase;
import com.midevel.quizwar.Model.Question;
import com.midevel.quizwar.Model.Rank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    private List<Question> questions;

    @Before
    public void startLevelOne() {
        // Every media source is reported as 100 ms long with no preparation delay, so the
        // activity's sound players can prepare and start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("level_id", 1);
        // setup() runs create, start and resume, so the game is live before the looper is moved
        // on.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
        // This is a separate read of the same questions, used for the expected texts and the
        // correct answers.
        questions = new MyDatabase(activity).getQuestionByLevel(1);
        // the first timer run ends, then the first question shows
        idle(GameActivity.TIMEOUT);
        assertEquals(questions.get(0).getQuestion(), text(R.id.question));
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    // a finger's tap, which a disabled view ignores
    private void tap(int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // A touch's click is posted rather than run at once, so the looper runs the tasks that are
        // already due.
        idle(0);
    }

    // the answer button of the question on screen that is right, or one that is wrong
    private Button answer(boolean right) {
        // This follows the activity's own index, so it always targets the question now on screen.
        String correct = questions.get(activity.index).getCorrectAnswer();
        for (int id : new int[]{R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4}) {
            Button button = activity.findViewById(id);
            if (button.getText().toString().equals(correct) == right) {
                return button;
            }
        }
        // Reached when no button fits, for example a wrong answer is asked for but every button
        // shows the correct text.
        throw new AssertionError();
    }

    private void answerAllRight() {
        // The loop stops at either ending, since a first full score shows the medal scene before
        // the result screen.
        while (!shown(R.id.result_rel) && !shown(R.id.medalLayout)) {
            answer(true).performClick();
            idle(1700);
        }
    }

    private int drawableId(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playScoresRightAnswersTakesHeartsAndSavesTheResult() {
        answer(true).performClick();
        // Each right answer adds 10 to the score.
        assertEquals("10", text(R.id.scoreTv));
        idle(1700);
        assertEquals(questions.get(1).getQuestion(), text(R.id.question));

        Button wrong = answer(false);
        Button right = answer(true);
        wrong.performClick();
        // Three hearts at the start, and one is lost per wrong answer; loseAllHearts needs exactly
        // three.
        assertEquals("×2", text(R.id.heartsTv));
        // The right answer is marked by a white text color even when the player picked a wrong
        // one.
        assertEquals(Color.WHITE, right.getCurrentTextColor());
        idle(1700);
        assertEquals(questions.get(2).getQuestion(), text(R.id.question));

        // a timeout moves on with no heart lost
        idle(GameActivity.TIMEOUT + 1700);
        assertEquals(questions.get(3).getQuestion(), text(R.id.question));
        assertEquals("×2", text(R.id.heartsTv));

        answerAllRight();
        assertTrue(shown(R.id.result_rel));
        // With 10 per right answer and two questions earning nothing, 100 is 20 below an all-right
        // run, and that gives two stars.
        assertTrue(text(R.id.your_score).contains("100"));
        assertTrue(text(R.id.high_score).contains("100"));
        assertEquals(R.drawable.two_star, drawableId(R.id.rank_stars));
        MyDatabase db = new MyDatabase(activity);
        assertEquals(100, db.getLevelMaxScore(1).getScore());
        // Each test starts with an empty database, so the best score and the total of all scores
        // are both this one game.
        assertEquals(100, db.getAllScores());

        click(R.id.go_to_menu);
        // The extra 100 ms lets any posted step of the navigation run before the started intent is
        // read.
        idle(100);
        assertEquals(LevelsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    // the overlay that openId shows holds the timer; closeId hides it and the timer goes on
    private void holdsTheTimer(int openId, int overlayId, int closeId) {
        click(openId);
        assertTrue(shown(overlayId));
        int held = activity.progressValue;
        idle(5000);
        // No progress is made while the overlay is shown, even after 5000 ms.
        assertEquals(held, activity.progressValue);
        click(closeId);
        assertFalse(shown(overlayId));
        idle(2000);
        // Worked number: 2000 ms of running moves the progress on by 10.
        assertEquals(held + 10, activity.progressValue);

        // while an answer's feedback plays, the icon opens nothing that the next question runs behind
        answer(true).performClick();
        // tap, not click, because performClick would fire even on a disabled icon, while a real
        // touch is ignored.
        tap(openId);
        idle(1700);
        assertFalse(shown(overlayId));
    }

    @Test
    public void pauseMenuHoldsTheTimer() {
        holdsTheTimer(R.id.pause, R.id.paused_menu, R.id.paused_menu_play);
    }

    @Test
    public void soundIconTurnsSoundsOffAndOn() {
        click(R.id.sound);
        // The setting is stored as the string "0" or "1" under the key "sound" in the default
        // preferences.
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity).getString("sound", "1"));
        assertEquals(R.drawable.snd_off, drawableId(R.id.sound));
        answer(true).performClick();
        assertFalse(activity.correctBell.isPlaying());
        idle(1700);
        click(R.id.sound);
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity).getString("sound", "1"));
        assertEquals(R.drawable.snd_on, drawableId(R.id.sound));
        answer(true).performClick();
        assertTrue(activity.correctBell.isPlaying());
    }

    @Test
    public void exitDialogNoResumesYesGoesToLevels() {
        holdsTheTimer(R.id.exit, R.id.back_btn_layout, R.id.no);

        click(R.id.exit);
        // Yes leaves the game for the levels screen, the same way as go_to_menu after a result.
        click(R.id.yes);
        assertEquals(LevelsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private void loseAllHearts() {
        for (int i = 0; i < 3; i++) {
            answer(false).performClick();
            idle(1700);
        }
        assertEquals("×0", text(R.id.heartsTv));
        assertTrue(shown(R.id.video_dialog));
    }

    @Test
    public void watchingTheVideoGivesUnlimitedHearts() {
        loseAllHearts();
        // The question after the one on which the last heart was lost, which should show after the
        // video.
        int next = activity.index + 1;
        click(R.id.watch);
        // the ad covers the game while it plays
        controller.pause();
        idle(1000);
        controller.resume();
        // The text is trimmed because only the symbol is being checked.
        assertEquals("∞", text(R.id.heartsTv).trim());
        // The game comes back from the ad paused, and the timer only runs again after play is
        // pressed.
        assertTrue(shown(R.id.paused_menu));
        click(R.id.paused_menu_play);
        assertFalse(shown(R.id.paused_menu));
        assertEquals(questions.get(next).getQuestion(), text(R.id.question));
        answer(false).performClick();
        idle(1700);
        // With unlimited hearts, a wrong answer moves on and never brings the video offer back.
        assertFalse(shown(R.id.video_dialog));
        assertEquals(questions.get(next + 1).getQuestion(), text(R.id.question));
        // later, play goes on with the question instead of starting it again
        idle(1000);
        holdsTheTimer(R.id.pause, R.id.paused_menu, R.id.paused_menu_play);
    }

    @Test
    public void closingTheVideoEarlyShowsTheResultAndStoresTheScoreOnce() {
        answer(true).performClick();
        idle(1700);
        loseAllHearts();
        controller.pause();
        // Called directly, like the ad closing before its reward, so the game ends with the score
        // it had.
        activity.onRewardedVideoAdClosed();
        controller.resume();
        assertTrue(shown(R.id.result_rel));
        // A second pause and resume after the result must not save the game again.
        controller.pause();
        controller.resume();
        int stored = 0;
        for (Rank rank : new MyDatabase(activity).getLevelRanks(1)) {
            stored += rank.getScore();
        }
        // Only one 10-point game was played, so a sum of 10 shows one saved row, and a duplicate
        // would make 20.
        assertEquals(10, stored);
    }

    @Test
    public void withNoVideoWatchIsOffAndSkipShowsTheResult() {
        // A failed load is simulated before the hearts run out, so the video offer opens with no
        // video.
        activity.onRewardedVideoAdFailedToLoad(3);
        loseAllHearts();
        assertFalse(activity.findViewById(R.id.watch).isEnabled());
        assertTrue(shown(R.id.tv_no_video));
        click(R.id.restart);
        assertTrue(shown(R.id.result_rel));
        // A score of 0 gives no stars.
        assertEquals(R.drawable.no_stars, drawableId(R.id.rank_stars));
    }

    @Test
    public void firstFullScorePlaysTheMedalSceneThenReplays() {
        answerAllRight();
        assertFalse(shown(R.id.result_rel));
        // The medal scene shows only 1000 ms after the last answer, and the result screen follows
        // 4000 ms later.
        idle(1000);
        assertTrue(shown(R.id.medalLayout));
        idle(4000);
        assertTrue(shown(R.id.result_rel));
        assertEquals(R.drawable.three_star, drawableId(R.id.rank_stars));

        click(R.id.replay);
        idle(100);
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), replay.getComponent().getClassName());
        // Replay restarts the same level by passing its id again in a new intent.
        assertEquals(1, replay.getIntExtra("level_id", 0));
        assertTrue(activity.isFinishing());
    }
}
