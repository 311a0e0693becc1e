/*
 * Lists per-level score tables. Each outer list entry is one level, and its inner list supplies
 * the scores shown in three rank columns. Rows are labelled by position rather than by any level
 * field.
 */
package com.midevel.quizwar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevel.quizwar.Model.Rank;
import com.midevel.quizwar.R;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankHolder> {
    private List<List<Rank>> rankList;
    private Context mContext;

    public RankAdapter(List<List<Rank>> rankList, Context mContext) {
        this.rankList = rankList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_item,parent,false);
          return new RankHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, int position) {
        // Each column is reset to "0" before the real values are set from the inner list.
        holder.rank1tv.setText("0");
        holder.rank2tv.setText("0");
        holder.rank3tv.setText("0");

        List<Rank> rankList1=rankList.get(position);
        // The label is the row position plus one, so position 0 reads as level 1.
        holder.level_name.setText("المستوى "+(position+1));
        // The inner list must hold at least three Rank entries, or get(2) throws
        // IndexOutOfBoundsException. Each score is turned into text by concatenating it with an
        // empty string.
        holder.rank1tv.setText(rankList1.get(0).getScore()+"");
        holder.rank2tv.setText(rankList1.get(1).getScore()+"");
        holder.rank3tv.setText(rankList1.get(2).getScore()+"");
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    class RankHolder extends RecyclerView.ViewHolder{
        TextView level_name,rank1tv,rank2tv,rank3tv;
        public RankHolder(@NonNull View view) {
            super(view);
            level_name=view.findViewById(R.id.level_name);
            rank1tv=view.findViewById(R.id.rank1tv);
            rank2tv=view.findViewById(R.id.rank2tv);
            rank3tv=view.findViewById(R.id.rank3tv);
         }
    }
}
