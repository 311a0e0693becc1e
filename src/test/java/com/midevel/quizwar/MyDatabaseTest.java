/*
 * Checks the seeded data and MyDatabase's score queries on a fresh Robolectric database, where
 * every score starts at 0.
 */
package com.midevel.quizwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.midevel.quizwar.DbHelper.MyDatabase;
import com.midevel.quizwar.Model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {
    private final MyDatabase db = new MyDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void eachLevelHasTwelveQuestionsWithTheRightAnswerAmongThem() {
        for (int level_id = 1; level_id <= 2; level_id++) {
            List<Question> questions = db.getQuestionByLevel(level_id);
            // Levels 1 and 2 each have 12 questions, and each question's correct answer is one of
            // its four.
            assertEquals(12, questions.size());
            for (Question q : questions) {
                assertTrue(q.getQuestion(), Arrays.asList(q.getAnswerA(), q.getAnswerB(), q.getAnswerC(), q.getAnswerD())
                        .contains(q.getCorrectAnswer()));
            }
        }
    }

    @Test
    public void ranksKeepTheBestThreeAndTheLevelBest() {
        assertEquals(0, db.getAllScores());
        // a result replaces the level's lowest rank, as showResult does
        db.updateRank(db.getLevelMinScore(1).getID(), 90);
        db.updateRank(db.getLevelMinScore(1).getID(), 120);
        // Trace: ranks 0,0,0 become 90,0,0, then 90,120,0, then 90,120,60, each write replacing
        // the current lowest.
        db.updateRank(db.getLevelMinScore(1).getID(), 60);
        assertEquals(60, db.getLevelMinScore(1).getScore());
        assertEquals(120, db.getLevelMaxScore(1).getScore());
        // Only the 120 counts, and level 2's ranks are untouched.
        assertEquals(1, db.countMaxScores(1));
        assertEquals(0, db.countMaxScores(2));
        assertEquals(0, db.getLevelMaxScore(2).getScore());

        assertEquals(Arrays.asList(120, 90, 60), Arrays.asList(db.getAllRanks().get(0).stream().map(r -> r.getScore()).toArray()));

        db.updateLevelScore(1, 120);
        db.updateLevelScore(2, 40);
        // 120 + 40 = 160, and only level 1 reaches the 120 a medal needs.
        assertEquals(160, db.getAllScores());
        assertEquals(1, db.getAllMedals().get(0).getHas_medal());
        assertEquals(0, db.getAllMedals().get(1).getHas_medal());
    }
}
