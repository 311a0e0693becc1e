package com.midevel.quizwar.Model;

/**
 * A level, the total score that opens it and the player's best score in it.
 */
public class Level {
    private int ID;
    private String level_name;
    private int score_need;
    private int player_score;

    public Level(int ID, String level_name, int score_need, int player_score) {
        this.ID = ID;
        this.level_name = level_name;
        this.score_need = score_need;
        this.player_score = player_score;
    }

    public int getID() {
        return ID;
    }

    public String getLevel_name() {
        return level_name;
    }

    public int getScore_need() {
        return score_need;
    }

    public int getPlayer_score() {
        return player_score;
    }
}
