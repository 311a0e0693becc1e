/*
 * Shows a grid or list of medal images, one per Medal in the list it was given. Each row shows the
 * medal's own image when it is earned and a shared empty-medal image otherwise.
 */
package com.midevel.quizwar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midevel.quizwar.Model.Medal;
import com.midevel.quizwar.R;

import java.util.ArrayList;

public class MedalAdapter extends RecyclerView.Adapter<MedalAdapter.ViewHolder> {
    private ArrayList<Medal> medalArrayList;
    private Context context;

    public MedalAdapter(Context context,ArrayList<Medal> medalArrayList) {
        this.medalArrayList = medalArrayList;
        this.context=context;
    }

    @NonNull
    @Override
    public MedalAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout,parent,false);
        return new MedalAdapter.ViewHolder(view);
     }

    @Override
    public void onBindViewHolder( MedalAdapter.ViewHolder holder, final int position) {
        // Only a has_medal value of exactly 1 counts as earned, and getMedal_img is used as a
        // drawable resource id. Any other value shows medal_empty. Both branches set the image, so
        // a recycled row cannot keep a stale medal.
        if (medalArrayList.get(position).getHas_medal()==1){
            holder.medal_img.setImageResource(medalArrayList.get(position).getMedal_img());
        }else {
            holder.medal_img.setImageResource(R.drawable.medal_empty);
          }
    }

    @Override
    public int getItemCount() {
        return medalArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

         private ImageView medal_img;

        public ViewHolder(  View itemView) {
            super(itemView);
            medal_img = itemView.findViewById(R.id.medal_img);

        }
    }
}
