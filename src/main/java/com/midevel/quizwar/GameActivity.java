/*
 * Runs one timed quiz level. onCreate loads the questions for the level_id passed in the launching
 * intent, and a CountDownTimer2 drives a circular progress bar for each question. An answer click
 * (onClick) or the countdown running out (onFinish) ends a question, and after a 1700 ms feedback
 * delay showQuestion moves to the next index. Once the index passes totalQuestion, showResult
 * stores the score in the rank table and shows the stars, the best score and the menu or replay
 * buttons. Wrong answers use up three hearts; at zero a dialog offers a rewarded video, whose
 * callbacks set adClosed and watched so the next onResume either continues with unlimited hearts
 * or shows the result. The paused flag, shared by the pause, exit, hearts-out, onPause and
 * onResume paths, records whether the timer is held.
 */
package com.midevel.quizwar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.midevel.quizwar.DbHelper.MyDatabase;
import com.midevel.quizwar.Model.Question;
import com.midevel.quizwar.Model.Rank;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the four answer buttons and as the rewarded video listener;
 * all other controls get anonymous listeners in onCreate.
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener,RewardedVideoAdListener {




    /**
     * Counted up by one per correct answer in onClick, alongside score.
     */
    int correctAnswer;
    /**
     * Question count for the level, copied from questionPlay.size() in onResume; until the first
     * onResume it is 0, so showQuestion shows nothing and onClick ignores clicks.
     */
    int totalQuestion;

    /**
     * Tick period handed to CountDownTimer2; each tick adds 5 to progressValue.
     */
    static final long INTERVAL = 1000l;
     /**
      * Length of one question's countdown in milliseconds, 22 seconds.
      */
     static final long TIMEOUT = 22000l;



    //////////////////////  ad mob
    private InterstitialAd mInterstitialAd;
    /**
     * Rewarded video offered when hearts reach zero; this activity is its listener.
     */
    private RewardedVideoAd mRewardedVideoAd;

    //variables to choose either to go to levels activity or try the same level
    // when the interstitial ad is closed //   1 levels   2 same/this
    private int go_to=0;

    /**
     * Questions of the current level in play order, filled from the database in onCreate and read
     * at position index.
     */
    List<Question> questionPlay = new ArrayList<>();
     /**
      * Position of the current question; it is only advanced with ++index just before
      * showQuestion, so it can reach totalQuestion, which is what triggers showResult.
      */
     int index=0;

     /**
      * Points for this game, 10 per correct answer, so 12 correct answers make the 120 that earns
      * three stars and can trigger the medal animation.
      */
     int score=0;

     /**
      * 1 until the timer's first onFinish, which reshows question index instead of treating the
      * finish as a timeout, then it is cleared.
      */
     int first_run=1;
     /**
      * 1 while the timer is held by the pause button, the exit dialog, the hearts-out dialog or
      * onPause; the pause and exit buttons read it to choose between holding and resuming.
      */
     private int paused=0;
    /**
     * Sound players created once in initialize; where one is reused while still playing, the code
     * stops, releases and recreates it so the next start plays from the beginning.
     */
    MediaPlayer correctBell;
    MediaPlayer wrongBell;
    MediaPlayer time_up;
    MediaPlayer win;
    MediaPlayer tick;
     /**
      * Sound preference read once in initialize and used only for the starting icon; checkSound
      * reads the live preference for playback.
      */
     String sound_status;
     /**
      * Tick sound preference, read once in initialize; onTick plays the tick only when this and
      * the live sound preference are both "1".
      */
     String time_sound;
     CircularProgressBar cp;
     /**
      * Countdown for the current question; showQuestion starts it again, answer clicks cancel it,
      * and the pause paths hold and resume it.
      */
     CountDownTimer2 cdt;
     /**
      * Value shown on the progress bar, reset to 0 per question and raised by 5 per tick; after n
      * ticks it is 5n, so the checks that accept 1 to 98 allow holding from the first tick through
      * the nineteenth (95) but not from the twentieth (100).
      */
     int progressValue=0;

     TextView txtQuestion,scoreTv,heartsTv;
     Button btn_ans1, btn_ans2, btn_ans3,btn_ans4;
     Button yes,no;
     /**
      * Lives left: 3 at start, decremented per wrong answer only while positive, and set to -999
      * by onRewarded to mean unlimited, which the decrement skips and the next-question check
      * accepts.
      */
     int hearts=3;
     ImageView pause,sound,exit,medal_img,rank_stars;
     RelativeLayout video_layout,bg_layout,back_btn_layout;
     Button watch_video_btn;
     Button restart_btn;
     LinearLayout resultLayout,pausedLayout,mainLayout,medalLayout;
     Button go_to_menu,replay;
     TextView high_score,your_score,medal_tv,tv_no_video;
     Typeface font;
     Button paused_menu_play;
     /**
      * Database access for questions, ranks and level scores, opened in initialize.
      */
     private MyDatabase db;
     SharedPreferences sharedPreferences;
     RelativeLayout mRelativeLayout;
     /**
      * 1-based level number from the launching intent; it selects the questions, the rank rows and
      * the medal at index level_id-1.
      */
     private int level_id;

     //state of the rewarded video flow
    int back_from_video=0;
    /**
     * Set when the rewarded video closes. The next onResume checks watched to choose between
     * continuing play and showing the result, then clears it.
     */
    int adClosed=0;
    /**
     * Set to 1 when the rewarded video fails to load, at the same time as the watch button is
     * greyed out.
     */
    int failedAd=0;
    /**
     * 1 once a rewarded video has loaded.
     */
    int videoLoaded=0;

    /**
     * Set to 1 by onRewarded or onRewardedVideoAdLeftApplication; together with adClosed it makes
     * onResume continue play instead of showing the result.
     */
    int watched;

     /**
      * Requests a rewarded video with the ad unit id from resources; the outcome arrives in
      * onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
      */
     private void loadRewardedVideoAd() {
         mRewardedVideoAd.loadAd(getString(R.string.video_ad),
                 new AdRequest.Builder().build());
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Must run first: it binds the views, opens the database and reads level_id, which
        // everything below uses.
        initialize();

        // Needs the font and the views set up by initialize.
        changeFont();

        // Loaded up front so it may be ready when the player leaves the result screen; if it is
        // not loaded then, the result buttons navigate straight away.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //prepare sound according to settings
        if(sound_status.equals("1")){
            sound.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.snd_on, null));
        }else {
            sound.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.snd_off, null));
        }

        // load video ad
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is registered before the load request so the load callbacks reach this
        // activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();


    // level_id must be at least 1 and within the medal arrays because it is used as level_id-1; a
    // missing level_id extra reads as 0 and fails here.
    medal_img.setImageDrawable(ResourcesCompat.getDrawable(getResources(), Common.medal_img[level_id-1], null));
    // Prefixes the level's medal name with a fixed message for the result's medal banner.
    medal_tv.setText("لقد حصلت على "+Common.medal_names[level_id-1]);

        btn_ans1.setOnClickListener(this);
        btn_ans2.setOnClickListener(this);
        btn_ans3.setOnClickListener(this);
        btn_ans4.setOnClickListener(this);


        // Pause toggles: from running it holds the timer only while 0 < progressValue <= 98, so a
        // press before the first tick or at the end of the countdown is ignored; from paused it
        // re-enables the controls and resumes.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(paused==0){
                    if(progressValue<=98&&progressValue>0){

                        setBtnEnable(false);
                        pause.setEnabled(false);
                        sound.setEnabled(false);
                        exit.setEnabled(false);
                        //pause the timer while the game is paused
                        cdt.pause();

                        pausedLayout.setVisibility(View.VISIBLE);
                        // Marks the hold so the next press of pause takes the resume branch.
                        paused=1;
                    } }
                else {

                    // Resume branch; also reached after onPause set paused to 1, in which case the
                    // paused menu that onResume showed is hidden here.
                    setBtnEnable(true);
                    pause.setEnabled(true);
                    sound.setEnabled(true);
                    exit.setEnabled(true);

                    if (cdt != null) {
                        cdt.resume();
                    }
                    paused = 0;
                    pausedLayout.setVisibility(View.GONE);
                }
            }
        });
        //paused menu play btn

        paused_menu_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //if the click comes back from video ad and player pressed play


                    if ((back_from_video == 1) &&(paused==1)) {
                        // After a rewarded video, play starts again from the full time the question
                        // that onRewarded brought up and clears the answer highlights. Otherwise it
                        // only resumes the held timer.
                        Log.v("BackVideo", "play pressed");

                        setBtnEnable(true);
                        pause.setEnabled(true);
                        sound.setEnabled(true);
                        exit.setEnabled(true);

                    showQuestion(index);
                    // The delayed reset after a wrong answer runs only while hearts is non-zero,
                    // so the colours from the answer that used the last heart are still on screen
                    // and are cleared here.
                    btn_ans1.setBackgroundResource(R.drawable.answer_btn);
                    btn_ans2.setBackgroundResource(R.drawable.answer_btn);
                    btn_ans3.setBackgroundResource(R.drawable.answer_btn);
                    btn_ans4.setBackgroundResource(R.drawable.answer_btn);
                    btn_ans1.setTextColor(Color.BLACK);
                    btn_ans2.setTextColor(Color.BLACK);
                    btn_ans3.setTextColor(Color.BLACK);
                    btn_ans4.setTextColor(Color.BLACK);

                    paused = 0;
                    // Cleared so a later play press takes the plain resume branch.
                    back_from_video = 0;

                    pausedLayout.setVisibility(View.GONE);

                } else {

                    // Plain resume of the timer held by the pause button or by onPause.
                    if (cdt != null) {
                        cdt.resume();
                    }
                    paused = 0;

                    pausedLayout.setVisibility(View.GONE);

                    setBtnEnable(true);
                    pause.setEnabled(true);
                    sound.setEnabled(true);
                    exit.setEnabled(true);

                }
            }
        });

        //sound state changer
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the stored preference rather than sound_status, so repeated presses flip
                // between "1" and "0"; a missing preference counts as on.
                if(sharedPreferences.getString("sound","1").equals("1")) {
                    sound.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.snd_off, null));
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("sound", "0");
                    editor.apply();

                }else {
                    sound.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.snd_on, null));
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("sound", "1");
                    editor.apply();
                }

            }
        });

        //when gametActivity finishes it launches level Activity
        go_to_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an ad ready, navigation waits for its close callback, which reads go_to=1;
                // otherwise it leaves for the levels screen at once.
                if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    go_to=1;
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    finish();
                    Intent intent=new Intent(GameActivity.this,LevelsActivity.class);
                    startActivity(intent);
                }
            }
        });

        //when gametActivity finishes it recreate same activity
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Replays by restarting this activity with its own intent, so the level_id extra
                // carries over; with an ad ready the restart waits for onAdClosed through go_to=2.
                if(mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                  mInterstitialAd.show();
                  go_to=2;
                } else {
                  Log.d("TAG", "The interstitial wasn't loaded yet.");
                finish();
                startActivity(getIntent());
                 }
            }
        });



//will listen on the ad listener event like closing it or opening it
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Completes the navigation that the result buttons put off while the ad was on
                // screen.
                if(go_to==1){
                    Log.d("TAG", "Ad Closeed go to levels Act");
                    finish();
                    Intent intent=new Intent(GameActivity.this,LevelsActivity.class);
                    startActivity(intent);
                }else if(go_to==2){
                    Log.d("TAG", "Ad Closeed replay this level");
                    finish();
                    startActivity(getIntent());
                }

            }});

        //exit btn click listener
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the exit confirmation and holds the timer under the same progress window
                // as pause; progressValue moves in steps of 5, so > 3 accepts the same values as >
                // 0.
                if(paused==0){
                    if(progressValue<=98&&progressValue>3){

                                setBtnEnable(false);
                                pause.setEnabled(false);
                                sound.setEnabled(false);
                                exit.setEnabled(false);
                                //pause the timer while the exit dialog is shown
                                cdt.pause();

                                back_btn_layout.setVisibility(View.VISIBLE);
                                bg_layout.setVisibility(View.VISIBLE);

                                paused=1;
                    } }
                else {
                    // While the paused menu is up the press is ignored, so that menu's play button
                    // stays the way back into the game.
                    if (pausedLayout.getVisibility() != View.VISIBLE) {
                        setBtnEnable(true);
                        pause.setEnabled(true);
                        sound.setEnabled(true);
                        exit.setEnabled(true);

                        if (cdt != null) {
                            cdt.resume();
                        }
                        paused = 0;
                        back_btn_layout.setVisibility(View.GONE);
                        bg_layout.setVisibility(View.GONE);
                    }
                }
            }
        });

        /////////////////////////////////////// dialog btn
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirmed exit: goes to the levels screen without the interstitial and without
                // saving a result.
                Intent intent=new Intent(GameActivity.this,LevelsActivity.class);
                startActivity(intent);
                finish();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same as closing the dialog with the exit button: it resumes only when the paused
                // menu is not shown.
                if (pausedLayout.getVisibility() != View.VISIBLE) {
                    setBtnEnable(true);
                    pause.setEnabled(true);
                    sound.setEnabled(true);
                    exit.setEnabled(true);

                    if (cdt != null) {
                        cdt.resume();
                    }
                    paused = 0;
                    back_btn_layout.setVisibility(View.GONE);
                    bg_layout.setVisibility(View.GONE);
                }
            }
        });
        // Closes the hearts-out dialog and shows the rewarded video if one is loaded.
        watch_video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is hidden 700 ms later, after its slide-out animation of the same
                // length has played.
                if(video_layout.getVisibility()==View.VISIBLE){
                    YoYo.with(Techniques.SlideOutDown).duration(700).repeat(0).playOn(findViewById(R.id.video_dialog));
                    Handler h=new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            video_layout.setVisibility(View.INVISIBLE);
                        }
                    },700);
                }



                // Without a loaded video the press only closes the dialog.
                if( mRewardedVideoAd.isLoaded() ){
                    mRewardedVideoAd.show();

                }

            }

        });

        //skip the video and show the result

        restart_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Declining the video ends the game at the current score.
                video_layout.setVisibility(View.INVISIBLE);
                showResult();

            }
        });



            //retrieving questions to play, then show cards //
            questionPlay = db.getQuestionByLevel(level_id);
            // totalQuestion is still 0 here because onResume sets it, so this call takes the else
            // branch and shows nothing, which also keeps it from reaching cdt, not created yet.
            showQuestion(index);



        // Created after the listeners and started at the end of onCreate; onResume then resumes
        // it, since paused is still 0 on first launch.
        cdt=new CountDownTimer2(TIMEOUT,INTERVAL) {
            @Override
            public void onTick(long l) {

                // The bar shows the value before the increment, so the first tick draws 0 and the
                // nth tick draws 5(n-1).
                cp.setProgress(progressValue);
                progressValue = progressValue + 5;

                // Both the live sound preference and the tick preference must be on.
                if (checkSound()==1&& time_sound.equals("1")) {
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tick.start();
                        }
                    }, 50);
                }

            }

            @Override
            public void onFinish() {

                cdt.cancel();

                // The first finish shows question index without advancing it; every later finish
                // counts as a timeout.
                if(first_run==1){
                    if (checkSound() == 1) {
                        time_up.start();
                    }
                        showQuestion(index);
                        first_run = 0;
                    }else
                {
                    if(checkSound()==1) {
                        time_up.start();
                    }

                    // Timeout: no points and no heart lost; controls stay disabled until the next
                    // question appears 1700 ms later.
                    setBtnEnable(false);
                    pause.setEnabled(false);
                    sound.setEnabled(false);
                    exit.setEnabled(false);

                    YoYo.with(Techniques.ZoomOut).duration(600).repeat(0).playOn(findViewById(R.id.cp));
                    Handler h=new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateButtons(Techniques.FadeOut);
                            // Reaching totalQuestion here ends the game through showResult.
                            showQuestion(++index);

                            setBtnEnable(true);
                            pause.setEnabled(true);
                            sound.setEnabled(true);
                            exit.setEnabled(true);
                        }
                    },1700);


                }

            }

            };cdt.start();

        }//$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ end on create $$$$$$$$$$$$$$$$$$$$$$$$$$$


    //############################ initializers #####################################
     public void initialize(){
         // Reads the launch extras and preferences, creates the sound players and binds every view
         // the game uses; the timer is not created here.
         db=new MyDatabase(this);
         sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
         sound_status=sharedPreferences.getString("sound","1");
         // getExtras() must not be null; without a level_id key, getInt gives 0.
         level_id=getIntent().getExtras().getInt("level_id");
         time_sound=sharedPreferences.getString("time_sound","1");


         mRelativeLayout=findViewById(R.id.mrl);
         // Loaded once from the app assets and applied to the answer buttons and result texts by
         // changeFont.
         font=  Typeface.createFromAsset(getAssets(),  "jzoor.ttf");

         correctBell=MediaPlayer.create(GameActivity.this,R.raw.correct);
         wrongBell=MediaPlayer.create(GameActivity.this,R.raw.wrong);
         time_up=MediaPlayer.create(GameActivity.this,R.raw.timeup);
         win=MediaPlayer.create(GameActivity.this,R.raw.win);
         tick=MediaPlayer.create(GameActivity.this,R.raw.tick);

         cp=findViewById(R.id.cp);
         txtQuestion=findViewById(R.id.question);

         btn_ans1=findViewById(R.id.answer1);
         btn_ans2=findViewById(R.id.answer2);
         btn_ans3=findViewById(R.id.answer3);
         btn_ans4=findViewById(R.id.answer4);

         yes=findViewById(R.id.yes);
         no=findViewById(R.id.no);
         pause=findViewById(R.id.pause);
         sound=findViewById(R.id.sound);
         exit=findViewById(R.id.exit);
         scoreTv=findViewById(R.id.scoreTv);

         tv_no_video=findViewById(R.id.tv_no_video);

         heartsTv=findViewById(R.id.heartsTv);
         // The × prefix is followed by the hearts count; onRewarded replaces the text with an
         // infinity sign.
         heartsTv.setText("×"+hearts);

         video_layout=findViewById(R.id.video_dialog);
         watch_video_btn=findViewById(R.id.watch);
         restart_btn=findViewById(R.id.restart);
         resultLayout=findViewById(R.id.result_rel);
         pausedLayout=findViewById(R.id.paused_menu);
         mainLayout=findViewById(R.id.ll1);
         medalLayout=findViewById(R.id.medalLayout);

         bg_layout=findViewById(R.id.bg_layout);
         back_btn_layout=findViewById(R.id.back_btn_layout);

         rank_stars=findViewById(R.id.rank_stars);
         go_to_menu=findViewById(R.id.go_to_menu);
         replay=findViewById(R.id.replay);
         high_score=findViewById(R.id.high_score);
         your_score=findViewById(R.id.your_score);

         medal_tv=findViewById(R.id.medal_tv);

         paused_menu_play=findViewById(R.id.paused_menu_play);

         medal_img=findViewById(R.id.medal_img);
         scoreTv.setText("0");

     }//init

    //apply font on text label
      public void changeFont(){
         // Applies only to the answer buttons and the two result score texts.
         btn_ans1.setTypeface(font);
         btn_ans2.setTypeface(font);
         btn_ans3.setTypeface(font);
         btn_ans4.setTypeface(font);
         high_score.setTypeface(font);
         your_score.setTypeface(font);

     }

    /**
     * Plays one animation on all four answer buttons with growing durations of 400, 900, 1300 and
     * 1700 ms, so they settle one after another; the longest equals the 1700 ms answer feedback
     * delay.
     */
    public void animateButtons(Techniques animationName){

        YoYo.with(animationName).duration(400).repeat(0).playOn(findViewById(R.id.answer1));
                    YoYo.with(animationName).duration(900).repeat(0).playOn(findViewById(R.id.answer2));
                    YoYo.with(animationName).duration(1300).repeat(0).playOn(findViewById(R.id.answer3));
                    YoYo.with(animationName).duration(1700).repeat(0).playOn(findViewById(R.id.answer4));

    }

    /**
     * Hides the question screen before the result is shown; onResume treats an invisible
     * mainLayout as the result screen and then does not show the paused menu.
     */
    public void hideQuestionLayout(){
        btn_ans1.setVisibility(View.INVISIBLE);
        btn_ans2.setVisibility(View.INVISIBLE);
        btn_ans3.setVisibility(View.INVISIBLE);
        btn_ans4.setVisibility(View.INVISIBLE);

        txtQuestion.setVisibility(View.INVISIBLE);
        scoreTv.setVisibility(View.INVISIBLE);
        cp.setVisibility(View.INVISIBLE);
        mainLayout.setVisibility(View.INVISIBLE);
    }

        /**
         * Covers only the four answer buttons; callers toggle pause, sound and exit themselves.
         */
        public void setBtnEnable(boolean b)
        {
            btn_ans1.setEnabled(b);
            btn_ans2.setEnabled(b);
            btn_ans3.setEnabled(b);
            btn_ans4.setEnabled(b);

        }

    //check if user allowed app to play sound
    private int checkSound(){
         // Reads the live preference each time, so the sound toggle takes effect on the next
         // sound; a missing preference counts as on.
         if(sharedPreferences.getString("sound","1").equals("1"))
         {
             return 1;
         }
         else{
             return 0;
         }


    }

    /**
     * Starts question index1 when it exists; past the end it calls showResult, except when
     * totalQuestion is 0 or index1 is 0, so an empty level or a call made before onResume shows
     * neither.
     */
    private void showQuestion(int index1) {

        if (index1 < totalQuestion)
        { //questionPlay.size is total number of questions

            // A timeout sound still playing is cut off and its player rebuilt, so it does not run
            // into the new question.
            if(time_up.isPlaying()){
                time_up.stop();
                time_up.reset();
                time_up.release();

                time_up=MediaPlayer.create(GameActivity.this,R.raw.timeup);
            }


            // Progress restarts at 0 for each question, and the pause window with it.
            progressValue=0;
            cp.setProgress(0);
            txtQuestion.setText(questionPlay.get(index1).getQuestion());
            YoYo.with(Techniques.BounceInDown).duration(600).repeat(0).playOn(findViewById(R.id.question));
            btn_ans1.setText(questionPlay.get(index1).getAnswerA());
            btn_ans2.setText(questionPlay.get(index1).getAnswerB());
            btn_ans3.setText(questionPlay.get(index1).getAnswerC());
            btn_ans4.setText(questionPlay.get(index1).getAnswerD());

            animateButtons(Techniques.SlideInLeft);

            YoYo.with(Techniques.ZoomIn).duration(600).repeat(0).playOn(findViewById(R.id.cp));

            // Starts the countdown again at the full TIMEOUT for the new question.
            cdt.start();

        }else {
            if (totalQuestion != 0) {//index1 has value

                if(index1 != 0){

                    showResult();

                }
            }

        }
    }

    /**
     * Ends the game: saves the score into the level's rank table, shows it with the best score and
     * a star rating, and plays the medal sequence when countMaxScores gave 0 and the score is 120.
     */
    public void showResult(){
        //hide questions layout first then show the result
        hideQuestionLayout();

        //check if any records in ranks table
        int ranksNum=db.countMaxScores(level_id);
        //get lowest score in rank table //according to level_id //it gets only one score
        Rank lowestScore= db.getLevelMinScore(level_id);
        //check if this score beats the lowest stored score
        if(score>lowestScore.getScore()){
            //newScore insert in place of lowest score
            db.updateRank(lowestScore.getID(),score);
        }

        // The score number is wrapped in a font tag so Html.fromHtml colours it inside the label.
        String your_score_text="<font color='#299a92'>"+score+"</font>";
        // Html.fromHtml takes a mode flag from API 24 on; older releases use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            your_score.setText(Html.fromHtml("نقاطك : "+your_score_text,Html.FROM_HTML_MODE_LEGACY));
        }
        else {

            your_score.setText(Html.fromHtml("نقاطك : "+your_score_text));
        }

        //if it is the first time to get the 120 score //show medal in different animation
        //win music start
        if(ranksNum==0&&score==120) {
            // Medal sequence: the medal is hidden, then shown with its animations after 1000 ms,
            // and the result panel only appears after 5000 ms.
            medal_tv.setVisibility(View.INVISIBLE);
            medal_img.setVisibility(View.INVISIBLE);
            medalLayout.setVisibility(View.INVISIBLE);
            if(checkSound()==1){
                win.start();
            }



            Handler h=new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    medal_tv.setVisibility(View.VISIBLE);
                    medal_img.setVisibility(View.VISIBLE);
                    medalLayout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeIn).duration(200).repeat(0).playOn(findViewById(R.id.medalLayout));
                    YoYo.with(Techniques.SlideInLeft).duration(500).repeat(0).playOn(findViewById(R.id.medal_tv));
                    YoYo.with(Techniques.BounceInDown).duration(500).repeat(0).playOn(findViewById(R.id.medal_img));
                }
            },1000);


            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    medalLayout.setVisibility(View.INVISIBLE);

                    // The result panel replaces the medal at 5000 ms; a win sound still playing is
                    // stopped and its player rebuilt.
                    resultLayout.setVisibility(View.VISIBLE);
                    //stop and reset win music
                    if (win.isPlaying()) {
                        win.stop();
                        win.reset();
                        win.release();

                        win = MediaPlayer.create(GameActivity.this, R.raw.win);
                    }


                }
            },5000);

        }else{
            // Every other case shows the result panel at once.
            resultLayout.setVisibility(View.VISIBLE);
        }



        // Read after the rank update above; its score is stored as the level's score and shown as
        // the best score.
        Rank overAllHigh=db.getLevelMaxScore(level_id);

        //update level_tb level_score
        db.updateLevelScore(level_id,overAllHigh.getScore());

        String highScoreColored="<font color='#d1c520'>"+overAllHigh.getScore()+"</font>";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            high_score.setText(Html.fromHtml("أعلى النقاط : "+highScoreColored,Html.FROM_HTML_MODE_LEGACY));
        }
        else {

            high_score.setText(Html.fromHtml("أعلى النقاط : "+highScoreColored));
        }

        //////////////////show stars
        if(score>=120){
            // Stars by score, which moves in steps of 10: 120 or more gives three, 80 to 110 gives
            // two (e.g. 80), 10 to 70 gives one, and 0 gives none.
            rank_stars.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.three_star, null));
        }else if(score>70&&score<120){
            rank_stars.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.two_star, null));
        }else if(score>0&&score<=70){
            rank_stars.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.one_star, null));
        }else{
            rank_stars.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.no_stars, null));
        }






            // Staggered durations bring in the panel, stars, scores and buttons one after another.
            YoYo.with(Techniques.FadeIn).duration(200).repeat(0).playOn(findViewById(R.id.result_rel));
            YoYo.with(Techniques.BounceInRight).duration(900).repeat(0).playOn(findViewById(R.id.rank_stars));
            YoYo.with(Techniques.BounceInLeft).duration(1300).repeat(0).playOn(findViewById(R.id.high_score));
            YoYo.with(Techniques.BounceInRight).duration(1700).repeat(0).playOn(findViewById(R.id.your_score));
            YoYo.with(Techniques.BounceInRight).duration(2100).repeat(0).playOn(findViewById(R.id.go_to_menu));
            YoYo.with(Techniques.BounceInLeft).duration(2100).repeat(0).playOn(findViewById(R.id.replay));




    }


    @Override
    public void onClick(View view) {

        // The countdown is cancelled before the answer is judged; the next showQuestion starts it
        // again.
        cdt.cancel();

        // A tick still sounding is cut off and its player rebuilt.
        if(tick.isPlaying()){
            tick.stop();
            tick.reset();
            tick.release();

            tick=MediaPlayer.create(GameActivity.this,R.raw.tick);
        }


        // Clicks before totalQuestion is set, or after the last question, are ignored.
        if (index<totalQuestion)
        {
            //cast view into button
            Button clickedButton=(Button)view;

            //when user clicks right answer
            if(clickedButton.getText().equals(questionPlay.get(index).getCorrectAnswer())){

                // Reached when the button text equals the stored correct answer; each right answer
                // is worth 10 points.
                score+=10;
                correctAnswer++;
                YoYo.with(Techniques.Bounce).duration(300).repeat(0).playOn(findViewById(R.id.scoreTv));
                YoYo.with(Techniques.Bounce).duration(600).repeat(0).playOn(findViewById(view.getId()));
                YoYo.with(Techniques.ZoomOut).duration(600).repeat(0).playOn(findViewById(R.id.cp));

                if(checkSound()==1) {
                     correctBell.start();

                }
                //button styling when clicked
                clickedButton.setBackgroundResource(R.drawable.custom_btn1);
                clickedButton.setTextColor(Color.WHITE);

                // Answers, pause and exit stay disabled during the 1700 ms feedback, so the judged
                // question cannot be answered again; sound stays usable.
                setBtnEnable(false);
                pause.setEnabled(false);
                exit.setEnabled(false);
                Handler h=new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        clickedButton.setBackgroundResource(R.drawable.custom_btn);
                        clickedButton.setTextColor(Color.BLACK);
                        animateButtons(Techniques.FadeOut);
                        // Advances to the next question, or to showResult after the last one.
                        showQuestion(++index);

                        setBtnEnable(true);
                        pause.setEnabled(true);
                        exit.setEnabled(true);

                        if(correctBell.isPlaying()) {
                            correctBell.stop();
                            correctBell.reset();
                            correctBell.release();

                            correctBell = MediaPlayer.create(GameActivity.this, R.raw.correct);
                        }

                    }
                },1700);

            }
            else {//when user clicks wrong answer


                // Decrements only while positive, so unlimited hearts (-999) are never used up and
                // the count never drops below 0.
                if(hearts>0) {
                    hearts = hearts - 1;
                    YoYo.with(Techniques.Bounce).duration(300).repeat(0).playOn(findViewById(R.id.heartsTv));
                    heartsTv.setText("×" + hearts);

                }

                //highlight the correct answer
                if(questionPlay.get(index).getAnswerA().equals(questionPlay.get(index).getCorrectAnswer())){
                    // The correct answer is found by matching its text against answers A to D in
                    // that order; the first match is highlighted.
                    btn_ans1.setBackgroundResource(R.drawable.custom_btn1);
                    btn_ans1.setTextColor(Color.WHITE);

                }else if(questionPlay.get(index).getAnswerB().equals(questionPlay.get(index).getCorrectAnswer())){
                    btn_ans2.setBackgroundResource(R.drawable.custom_btn1);
                    btn_ans2.setTextColor(Color.WHITE);
                }
                else if(questionPlay.get(index).getAnswerC().equals(questionPlay.get(index).getCorrectAnswer())){
                    btn_ans3.setBackgroundResource(R.drawable.custom_btn1);
                    btn_ans3.setTextColor(Color.WHITE);
                }
                else if(questionPlay.get(index).getAnswerD().equals(questionPlay.get(index).getCorrectAnswer())){
                    btn_ans4.setBackgroundResource(R.drawable.custom_btn1);
                    btn_ans4.setTextColor(Color.WHITE);
                }

                setBtnEnable(false);
                pause.setEnabled(false);
                exit.setEnabled(false);

                clickedButton.setBackgroundResource(R.drawable.answer_btn_wrong);
                clickedButton.setTextColor(Color.WHITE);
                YoYo.with(Techniques.Swing).duration(600).repeat(0).playOn(findViewById(view.getId()));
                YoYo.with(Techniques.ZoomOut).duration(600).repeat(0).playOn(findViewById(R.id.cp));

                if(checkSound()==1) {
                    wrongBell.start();
                }

                //if hearts not equal zero then go to the next question
                if (hearts != 0) {

                    // With hearts left, or unlimited, the next question follows after 1700 ms; at
                    // 0 nothing is scheduled and the video dialog below takes over, leaving the
                    // highlights and disabled buttons in place.
                    Handler h = new Handler();

                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            animateButtons(Techniques.FadeOut);

                            // hearts is read again when the delay ends; -999 is the unlimited
                            // value set by onRewarded.
                            if(hearts>0||hearts==-999){
                                showQuestion(++index);
                            }

                            clickedButton.setBackgroundResource(R.drawable.answer_btn);
                            btn_ans1.setBackgroundResource(R.drawable.answer_btn);
                            btn_ans2.setBackgroundResource(R.drawable.answer_btn);
                            btn_ans3.setBackgroundResource(R.drawable.answer_btn);
                            btn_ans4.setBackgroundResource(R.drawable.answer_btn);

                            btn_ans1.setTextColor(Color.BLACK);
                            btn_ans2.setTextColor(Color.BLACK);
                            btn_ans3.setTextColor(Color.BLACK);
                            btn_ans4.setTextColor(Color.BLACK);

                            setBtnEnable(true);
                            pause.setEnabled(true);
                            exit.setEnabled(true);

                            if(wrongBell.isPlaying()) {
                                wrongBell.stop();
                                wrongBell.reset();
                                wrongBell.release();

                                wrongBell = MediaPlayer.create(GameActivity.this, R.raw.wrong);
                            }

                        }
                    }, 1700);
                }
            }
            // Shown for both outcomes; a wrong answer leaves score unchanged.
            scoreTv.setText(String.format("%d",score));
            // Out of hearts: the game is held and the video dialog slides up; if no video has
            // loaded, its watch button is greyed out and a notice is shown.
            if(hearts==0) {
                Log.v("Hearts", "Finish!!!!!!!!");
                if(paused==0){
                    if(progressValue<=98&&progressValue>0){

                        setBtnEnable(false);
                        pause.setEnabled(false);
                        sound.setEnabled(false);
                        exit.setEnabled(false);
                        //pause the timer while the video dialog is shown
                        cdt.pause();
                        paused=1;
                    } }
                YoYo.with(Techniques.SlideInUp).duration(700).repeat(0).playOn(findViewById(R.id.video_dialog));
                video_layout.setVisibility(View.VISIBLE);

                // videoLoaded stays 0 until onRewardedVideoAdLoaded, so a video that loads later
                // re-enables the button from that callback.
                if(videoLoaded==0){
                    watch_video_btn.setEnabled(false);
                    tv_no_video.setVisibility(View.VISIBLE);
                    watch_video_btn.setBackgroundResource(R.drawable.btn_grey);
                }




            }


        }


    }
    ////#############################################################################
    @Override
    protected void onResume() {

        // Back from a fully watched rewarded video. paused is forced to 0 so the paused menu comes
        // up, and back_from_video makes its play button start the next question from the full time.
        if(adClosed==1&&watched==1){

            paused=0;
                if(paused==0){
                    if(progressValue<=98&&progressValue>0){

                        setBtnEnable(false);
                        pause.setEnabled(false);
                        sound.setEnabled(false);
                        exit.setEnabled(false);
                        //pause the timer until the player presses play
                        cdt.pause();

                        pausedLayout.setVisibility(View.VISIBLE);
                        paused=1;
                        // Read by the paused menu's play button, which clears it.
                        back_from_video=1;
                    } }
                else {

                    setBtnEnable(true);
                    pause.setEnabled(true);
                    sound.setEnabled(true);
                    exit.setEnabled(true);

                    if (cdt != null) {
                        cdt.resume();
                    }
                    paused = 0;
                    pausedLayout.setVisibility(View.GONE);
                }



        }
        // The video closed before the reward: the game ends with the current score.
        if(adClosed==1&&watched==0){

            // Tells the player the video was closed before it finished.
            Toast.makeText(getApplicationContext(), "لقد خرجت دون مشاهدة الفيديو كاملا!",Toast.LENGTH_SHORT).show();

            video_layout.setVisibility(View.INVISIBLE);
            bg_layout.setVisibility(View.GONE);
            pausedLayout.setVisibility(View.GONE);

            paused=0;

            showResult();
        }
        // Cleared so the video branches above run only on the first resume after the video closes.
        adClosed=0;
        mRewardedVideoAd.resume(this);
        super.onResume();
        // Set on every resume from the questions loaded in onCreate; it stays 0 before the first
        // resume, which keeps the early showQuestion call and any clicks inert.
        totalQuestion = questionPlay.size();// store total qestions in this level

        // onPause always sets paused to 1, so returning from the background shows the paused menu
        // instead of restarting the timer, except over the result. The timer only resumes here on
        // the first launch, when paused is still 0.
        if(paused==1&&mainLayout.getVisibility()==View.VISIBLE) {

            back_btn_layout.setVisibility(View.GONE);
            bg_layout.setVisibility(View.GONE);
            pausedLayout.setVisibility(View.VISIBLE);

        }else {

            if(cdt!=null) {
                cdt.resume();
            }

            paused=0;
        }

    }



    @Override
    protected void onPause() {
        // Holds the countdown whenever the activity leaves the foreground.
        mRewardedVideoAd.pause(this);
        super.onPause();
        cdt.pause();
        paused=1;
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        // Released only when the game is left: a screen that is only recreated still has answer
        // feedback pending that uses them.
        if(isFinishing()){
            correctBell.release();
            wrongBell.release();
            time_up.release();
            win.release();
            tick.release();
        }
        super.onDestroy();
    }




    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    //block the back key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so leaving mid-game goes through the exit button and its
        // confirmation dialog.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //video ad
    @Override
    public void onRewardedVideoAdLoaded() {
        // videoLoaded becomes 1 when a video is ready. So videoLoaded == 0 in onClick means no
        // video can be shown yet.
        videoLoaded=1;
        // Enables the watch button even if the hearts-out dialog is already showing it greyed out.
        watch_video_btn.setEnabled(true);
        tv_no_video.setVisibility(View.GONE);
        watch_video_btn.setBackgroundResource(R.drawable.btn_green);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Only marks the close; the next onResume reads it together with watched.
        adClosed=1;
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Grants unlimited hearts and moves on; the paused menu is hidden here, and onResume
        // decides whether to show it again.
        watched=1;
        hearts=-999;
        heartsTv.setText(" ∞");
        // Skips the question that used the last heart; past the last question this goes to
        // showResult.
        showQuestion(++index);
        pausedLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // Leaving the app through the ad counts as watched, so onResume continues the game.
        watched=1;

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Greys out the watch button and shows the no-video notice.
        failedAd=1;
        watch_video_btn.setEnabled(false);
        tv_no_video.setVisibility(View.VISIBLE);
        watch_video_btn.setBackgroundResource(R.drawable.btn_grey);
    }
}
