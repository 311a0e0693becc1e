/*
 * Fills a scrolling list of quiz levels, one row per Level, from a list handed in at construction.
 * A total score is read once from MyDatabase when the adapter is built. Each row is unlocked when
 * that total reaches the level's required score, which decides which views show. The row's star
 * image is picked from the player's best score on that level, and the requirement and best-score
 * labels are built as coloured HTML text.
 */
package com.midevel.quizwar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midevel.quizwar.DbHelper.MyDatabase;
import com.midevel.quizwar.Model.Level;
import com.midevel.quizwar.R;

import java.util.List;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelHolder> {
    private List<Level>levelList;
    private Context mContext;
    /**
     * Read only in the constructor, so the unlock state stays fixed for this adapter's lifetime
     * even if scores change later.
     */
    private int total_score=0;
    private MyDatabase dbHelper;

    public LevelAdapter(List<Level> levelList, Context mContext) {
        this.levelList = levelList;
        this.mContext = mContext;
        dbHelper=new MyDatabase(mContext);
        total_score=dbHelper.getAllScores();
     }

    @NonNull
    @Override
    public LevelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_item,parent,false);
        LevelHolder holder=new LevelHolder(view);
        // The font is applied here, once per new holder, so binding never has to set it again when
        // rows are recycled.
        Typeface typeface=Typeface.createFromAsset(mContext.getAssets(),"jzoor.ttf");
        holder.level_name.setTypeface(typeface);
        holder.score_need.setTypeface(typeface);
        holder.player_score.setTypeface(typeface);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull LevelHolder holder, int position) {


        Level level=levelList.get(position);
        holder.level_name.setText(level.getLevel_name());

        // Unlock rule: with a total of 150 and a requirement of 100 the row shows its best score
        // and star image and hides the requirement. With a total of 80 it shows the lock and the
        // requirement instead. Every branch sets all four views, so a recycled row never keeps the
        // last row's state.
        if(total_score>=level.getScore_need()){
            holder.level_complete.setVisibility(View.VISIBLE);
            holder.score_need.setVisibility(View.GONE);
            holder.player_score.setVisibility(View.VISIBLE);
            holder.locked.setVisibility(View.INVISIBLE);
         }else {
            holder.level_complete.setVisibility(View.INVISIBLE);
            holder.player_score.setVisibility(View.INVISIBLE);
            holder.locked.setVisibility(View.VISIBLE);
            holder.score_need.setVisibility(View.VISIBLE);
        }

        // Star tiers by best score: 120 or more gives three stars, 71 to 119 two, 1 to 70 one, and
        // 0 or below none. For example, 95 falls in the two-star branch. The image is set even
        // when the row is locked and the view is hidden.
        if(level.getPlayer_score()>=120){
            holder.level_complete.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),R.drawable.three_star,null));
        }else if(level.getPlayer_score()>70&&level.getPlayer_score()<120){
            holder.level_complete.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),R.drawable.two_star,null));
        }else if(level.getPlayer_score()>0&&level.getPlayer_score()<=70){
            holder.level_complete.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),R.drawable.one_star,null));
        }else {
            holder.level_complete.setImageDrawable(ResourcesCompat.getDrawable(mContext.getResources(),R.drawable.no_stars,null));
        }

        // The level with ID 1 never shows a requirement, whatever the unlock check above decided.
        // Other levels show the required score in red inside the unlock message.
        if(level.getID()==1){
            holder.score_need.setVisibility(View.GONE);
          }else {
            String need="<font color='#B71C1C'>"+level.getScore_need()+"</font>";
            // Html.fromHtml needs a mode flag from API 24 (N) onward, and older releases only have
            // the one-argument form.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N)
                holder.score_need.setText(Html.fromHtml("تحتاج "+need+" لفتح هذا المستوى", Html.FROM_HTML_MODE_LEGACY));
            else
                holder.score_need.setText(Html.fromHtml("تحتاج "+need+" لفتح هذا المستوى"));
        }
        // The best-score label is built on every bind, even when that view is hidden for a locked
        // level.
        String player_score="<font color='#FFB73581'>"+level.getPlayer_score()+"</font>";
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N)
            holder.player_score.setText(Html.fromHtml("أعلى نتيجة: "+player_score, Html.FROM_HTML_MODE_LEGACY));
        else
            holder.player_score.setText(Html.fromHtml("أعلى نتيجة: "+player_score));

    }

    @Override
    public int getItemCount() {
        return levelList.size();
    }

    class LevelHolder extends RecyclerView.ViewHolder{
        TextView level_name,score_need,player_score;
        ImageView level_complete,locked;
        public LevelHolder(@NonNull View view) {
            super(view);
            level_name=view.findViewById(R.id.level_name);
            level_complete=view.findViewById(R.id.level_complete);
            locked=view.findViewById(R.id.locked);
            score_need=view.findViewById(R.id.score_need);
            player_score=view.findViewById(R.id.player_score);
        }
    }
}
