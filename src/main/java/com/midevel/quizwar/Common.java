package com.midevel.quizwar;

/**
 * One entry per level, indexed by level_id - 1.
 */
public class Common {
    public static int[] medal_img={R.drawable.medal1,R.drawable.medal2};
    public static String[] medal_names={"الميدالية البرونزية","الميدالية الفضية"};
}
