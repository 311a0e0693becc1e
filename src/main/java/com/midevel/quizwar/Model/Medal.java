package com.midevel.quizwar.Model;

/**
 * The medal of a level: has_medal is 1 once it is won, medal_img is its drawable id.
 */
public class Medal {
    private int has_medal;
    private int medal_img;

    public Medal(int has_medal, int medal_img) {
        this.has_medal = has_medal;
        this.medal_img = medal_img;
    }

    public int getHas_medal() {
        return has_medal;
    }

    public int getMedal_img() {
        return medal_img;
    }
}
