/*
 * Lists the game's levels from the database and starts a game when an unlocked one is tapped, with
 * buttons that open the ranks and medals screens. The levels and the player's total score are each
 * read once in onCreate, and the click handler compares that total with a level's needed score to
 * decide whether the level is open. An open level's id goes to GameActivity as the "level_id"
 * extra, and this screen then finishes.
 */
package com.midevel.quizwar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevel.quizwar.DbHelper.MyDatabase;
import com.midevel.quizwar.Model.Level;
import com.midevel.quizwar.adapter.LevelAdapter;

import java.util.List;

public class LevelsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Button ranks_btn,medals_btn;
    List<Level> levelList;
    /**
     * Read once per creation of this screen; scores gained in a game only count here once a fresh
     * levels screen is created.
     */
    private int total_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_levels);

        MyDatabase db=new MyDatabase(this);
        // The same list object goes to the adapter, so adapter positions index straight into
        // levelList.
        levelList=db.getAllLevels();
        total_score=db.getAllScores();

        recyclerView=findViewById(R.id.levels_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LevelAdapter(levelList,this));

        //LevelAdapter sets no click listener, so each row gets one here
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        // getChildAdapterPosition turns the tapped row view back into its adapter
                        // position, which is also the level's index in levelList.
                        Level level=levelList.get(recyclerView.getChildAdapterPosition(row));
                        //a locked level does nothing, the same rule as LevelAdapter
                        if(total_score>=level.getScore_need()){
                            Intent intent=new Intent(LevelsActivity.this,GameActivity.class);
                            // GameActivity reads the level to play from the "level_id" extra; the
                            // test passes it the same way.
                            intent.putExtra("level_id",level.getID());
                            startActivity(intent);
                            //GameActivity starts a new levels screen when it ends
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });

        ranks_btn=findViewById(R.id.ranks_btn);
        medals_btn=findViewById(R.id.medals_btn);
        // These screens open on top of this one, which stays open so Back returns to it.
        ranks_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LevelsActivity.this,RanksActivity.class));
            }
        });
        medals_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LevelsActivity.this,MedalsActivity.class));
            }
        });
    }
}
