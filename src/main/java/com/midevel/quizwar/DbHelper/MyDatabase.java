/*
 * Reads and writes the game's SQLite data. On first creation it runs the schema and seed
 * statements from an asset file, and afterwards it answers queries for levels, questions, ranks
 * and medals and writes new scores. Level rows carry the player's best score, and the total of
 * those scores is what opens further levels. rank_tb rows are overwritten by id, e.g. the lowest
 * one found through getLevelMinScore. Each query holds its cursor in try-with-resources, so the
 * cursor closes even when reading throws.
 */
package com.midevel.quizwar.DbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midevel.quizwar.Common;
import com.midevel.quizwar.Model.Level;
import com.midevel.quizwar.Model.Medal;
import com.midevel.quizwar.Model.Question;
import com.midevel.quizwar.Model.Rank;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The levels, their questions and the three stored ranks of each level.
 */
public class MyDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME="quizwar.db";
    private static final int DB_VERSION=1;
    //schema and seed rows, run once when the database is first created
    private static final String DATA_FILE="quizwar.sql";
    /**
     * Kept so that onCreate can open the asset later, since the helper calls onCreate on the first
     * database open and not in this constructor.
     */
    private Context mContext;

    public MyDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (Scanner scanner=new Scanner(mContext.getAssets().open(DATA_FILE),"UTF-8")) {
            // Splits only on a semicolon that ends a line, so a semicolon inside a line stays in
            // its statement.
            scanner.useDelimiter(";\\s*\n");
            while (scanner.hasNext()){
                String statement=scanner.next().trim();
                // The trimmed piece after the last delimiter can be empty, and execSQL takes one
                // statement at a time.
                if(!statement.isEmpty()){
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // Failing here makes the database open fail rather than finish with no tables.
            throw new IllegalStateException("cannot read "+DATA_FILE, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //sum of the levels' best scores, it opens the levels
    public int getAllScores(){
        // TOTAL gives 0.0 rather than NULL when there are no rows or no scores, so getInt reads 0.
        try (Cursor c=getReadableDatabase().rawQuery("SELECT TOTAL(player_score) FROM level_tb",null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    public List<Level> getAllLevels(){
        List<Level> levels=new ArrayList<>();
        // Ordered by ID, so this list and getAllRanks follow the levels' order.
        try (Cursor c=getReadableDatabase().rawQuery("SELECT ID,level_name,score_need,player_score FROM level_tb ORDER BY ID",null)) {
            while (c.moveToNext()){
                levels.add(new Level(c.getInt(0),c.getString(1),c.getInt(2),c.getInt(3)));
            }
        }
        return levels;
    }

    public List<Question> getQuestionByLevel(int level_id){
        List<Question> questions=new ArrayList<>();
        try (Cursor c=getReadableDatabase().rawQuery("SELECT question,answerA,answerB,answerC,answerD,correctAnswer FROM question_tb WHERE level_id=? ORDER BY ID",
                new String[]{String.valueOf(level_id)})) {
            while (c.moveToNext()){
                questions.add(new Question(c.getString(0),c.getString(1),c.getString(2),c.getString(3),c.getString(4),c.getString(5)));
            }
        }
        return questions;
    }

    //how many of the level's ranks hold the full score of 120
    public int countMaxScores(int level_id){
        // Counts ranks of exactly 120, not those above it.
        try (Cursor c=getReadableDatabase().rawQuery("SELECT COUNT(*) FROM rank_tb WHERE level_id=? AND score=120",
                new String[]{String.valueOf(level_id)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    //the level's ranks, highest first
    public List<Rank> getLevelRanks(int level_id){
        List<Rank> ranks=new ArrayList<>();
        // Equal scores fall back to ID order, so min and max pick fixed rows; e.g. scores 0,0,0
        // with ids 1,2,3 give max id 1 and min id 3.
        try (Cursor c=getReadableDatabase().rawQuery("SELECT ID,score FROM rank_tb WHERE level_id=? ORDER BY score DESC,ID",
                new String[]{String.valueOf(level_id)})) {
            while (c.moveToNext()){
                ranks.add(new Rank(c.getInt(0),c.getInt(1)));
            }
        }
        return ranks;
    }

    public Rank getLevelMinScore(int level_id){
        List<Rank> ranks=getLevelRanks(level_id);
        // Throws IndexOutOfBoundsException when the level has no ranks.
        return ranks.get(ranks.size()-1);
    }

    public Rank getLevelMaxScore(int level_id){
        return getLevelRanks(level_id).get(0);
    }

    //one list per level, in level order
    public List<List<Rank>> getAllRanks(){
        List<List<Rank>> ranks=new ArrayList<>();
        for (Level level:getAllLevels()){
            ranks.add(getLevelRanks(level.getID()));
        }
        return ranks;
    }

    //a level's medal is won once its best score is 120
    public ArrayList<Medal> getAllMedals(){
        ArrayList<Medal> medals=new ArrayList<>();
        for (Level level:getAllLevels()){
            // The flag is 1 at 120 or more (120 gives 1, 110 gives 0). The image is read at ID-1,
            // so a level ID above Common.medal_img's two entries throws.
            medals.add(new Medal(level.getPlayer_score()>=120?1:0,Common.medal_img[level.getID()-1]));
        }
        return medals;
    }

    public void updateRank(int id,int score){
        ContentValues values=new ContentValues();
        values.put("score",score);
        // Writes by row id; an id that matches no row changes nothing.
        getWritableDatabase().update("rank_tb",values,"ID=?",new String[]{String.valueOf(id)});
    }

    public void updateLevelScore(int level_id,int score){
        ContentValues values=new ContentValues();
        values.put("player_score",score);
        // Stores the score as given, whether or not it beats the old one.
        getWritableDatabase().update("level_tb",values,"ID=?",new String[]{String.valueOf(level_id)});
    }
}
