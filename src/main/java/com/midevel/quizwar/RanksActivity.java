/*
 * Shows the stored ranks from the database as a vertical list, using the same activity_list layout
 * as the medals screen.
 */
package com.midevel.quizwar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevel.quizwar.DbHelper.MyDatabase;
import com.midevel.quizwar.adapter.RankAdapter;

//the three best scores of each level
public class RanksActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        RecyclerView recyclerView=findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The ranks are read once, when the screen is created, so a score saved later shows only
        // on a new visit.
        recyclerView.setAdapter(new RankAdapter(new MyDatabase(this).getAllRanks(),this));
    }
}
