/*
 * Shows the achievement list in a RecyclerView. Each row is inflated from item_achievement, and
 * the holder looks up its title, description, state and image views once. Binding then fills them
 * from the Achievement at that position. The state text, its colour and the image's opacity all
 * follow the achievement's takings value. swap replaces the whole list and makes every visible row
 * bind again.
 */
package quadalin.hype;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Achievements with their state from takings: 0 open, 1 prize waiting, 2 prize taken.
 */
class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<Achievement> dataList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, description, state;
        ImageView image;

        MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            description = (TextView) view.findViewById(R.id.description);
            state = (TextView) view.findViewById(R.id.state);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    AchievementsAdapter(Context c, ArrayList<Achievement> dataList) {
        mContext = c;
        this.dataList = dataList;
    }

    /**
     * The adapter keeps a reference to the given list, not a copy, so later changes to that list
     * show at the next bind.
     */
    void swap(ArrayList<Achievement> datas) {
        dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Achievement achievement = dataList.get(position);
        holder.title.setText(achievement.getTitle());
        holder.description.setText(achievement.getDescription());
        holder.image.setImageResource(achievement.getImage());
        // The image is drawn at 30 % opacity only while the achievement is not held (takings 0).
        // Every other value shows it at full strength.
        holder.image.setAlpha(achievement.getTakings() == 0 ? 0.3f : 1f);
        if (achievement.getTakings() == 0) {
            holder.state.setText("Не выполнено");
            holder.state.setTextColor(ContextCompat.getColor(mContext, R.color.grey_500));
        } else if (achievement.getTakings() == 1) {
            holder.state.setText("Забрать приз!");
            holder.state.setTextColor(ContextCompat.getColor(mContext, R.color.green_600));
        } else {
            // Every takings value other than 0 and 1, not only 2, falls through to here and reads
            // as prize taken.
            holder.state.setText("Приз получен");
            holder.state.setTextColor(ContextCompat.getColor(mContext, R.color.orange_600));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so after swap the count is that of the new list.
        return dataList.size();
    }
}
