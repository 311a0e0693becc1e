/*
 * Shows the medals read from the database as a vertical list, using the shared activity_list
 * layout that the ranks screen also uses.
 */
package com.midevel.quizwar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midevel.quizwar.DbHelper.MyDatabase;
import com.midevel.quizwar.adapter.MedalAdapter;

//one medal per level, empty until its best score is 120
public class MedalsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        RecyclerView recyclerView=findViewById(R.id.list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The medals are read once, when the screen is created, through a database helper made
        // just for this read.
        recyclerView.setAdapter(new MedalAdapter(this,new MyDatabase(this).getAllMedals()));
    }
}
