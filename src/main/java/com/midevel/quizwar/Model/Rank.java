package com.midevel.quizwar.Model;

/**
 * One stored score of a level. Every level has three.
 */
public class Rank {
    private int ID;
    private int score;

    public Rank(int ID, int score) {
        this.ID = ID;
        this.score = score;
    }

    public int getID() {
        return ID;
    }

    public int getScore() {
        return score;
    }
}
