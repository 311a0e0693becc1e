/*
 * Opens the levels, ranks and medals screens under Robolectric and checks what their rows show and
 * which activity a click starts. Each test writes to MyDatabase before building a screen, because
 * the screens read their data only at creation. getNextStartedActivity takes the intent off
 * Robolectric's queue, so startedClass returns null when nothing new was started.
 */
package com.midevel.quizwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midevel.quizwar.DbHelper.MyDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());

    private static View row(Activity activity, int listId, int position) {
        // getChildAt counts attached rows, which match adapter positions while the list is not
        // scrolled.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    private static String startedClass(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void levelsScreenStartsOpenLevelsOnly() {
        LevelsActivity levels = Robolectric.setupActivity(LevelsActivity.class);
        // Two seeded levels; with all scores at 0 only level 1 is open, so level 2 shows its lock
        // and clicking it starts nothing.
        assertEquals(2, ((RecyclerView) levels.findViewById(R.id.levels_rv)).getAdapter().getItemCount());
        View level2 = row(levels, R.id.levels_rv, 1);
        assertEquals(View.VISIBLE, level2.findViewById(R.id.locked).getVisibility());
        level2.performClick();
        assertNull(startedClass(levels));

        row(levels, R.id.levels_rv, 0).performClick();
        Intent game = shadowOf(levels).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("level_id", 0));

        levels.findViewById(R.id.ranks_btn).performClick();
        assertEquals(RanksActivity.class.getName(), startedClass(levels));
        levels.findViewById(R.id.medals_btn).performClick();
        assertEquals(MedalsActivity.class.getName(), startedClass(levels));

        // a best score of 80 in level 1 opens level 2
        db.updateLevelScore(1, 80);
        // A new screen is needed, because the total is read only at creation.
        levels = Robolectric.setupActivity(LevelsActivity.class);
        row(levels, R.id.levels_rv, 1).performClick();
        assertEquals(2, shadowOf(levels).getNextStartedActivity().getIntExtra("level_id", 0));
    }

    @Test
    public void ranksScreenShowsThreeScoresPerLevel() {
        // The lowest of level 2's zero ranks becomes 50, so sorted highest first it fills rank1tv
        // while rank3tv keeps 0.
        db.updateRank(db.getLevelMinScore(2).getID(), 50);
        RanksActivity ranks = Robolectric.setupActivity(RanksActivity.class);
        View level2 = row(ranks, R.id.list_rv, 1);
        assertEquals("المستوى 2", ((TextView) level2.findViewById(R.id.level_name)).getText().toString());
        assertEquals("50", ((TextView) level2.findViewById(R.id.rank1tv)).getText().toString());
        assertEquals("0", ((TextView) level2.findViewById(R.id.rank3tv)).getText().toString());
    }

    @Test
    public void medalsScreenShowsWonMedalsOnly() {
        // 120 in level 1 shows medal1 from Common.medal_img[0], while level 2 at 0 shows
        // medal_empty.
        db.updateLevelScore(1, 120);
        MedalsActivity medals = Robolectric.setupActivity(MedalsActivity.class);
        ImageView level1 = (ImageView) row(medals, R.id.list_rv, 0);
        ImageView level2 = (ImageView) row(medals, R.id.list_rv, 1);
        assertEquals(R.drawable.medal1, shadowOf(level1.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.medal_empty, shadowOf(level2.getDrawable()).getCreatedFromResId());
    }
}
