/*
 * Backs a one-row dialog list that shows the rewards of a finished play session, which it reads
 * from a PlayFragment. The row displays the gem, gold, subscriber and rating rewards, and shows
 * the hype row only when the super multiplier is above 1. Its button dismisses the PlayFragment
 * and asks MainActivity to rebuild its paging.
 */
package quadalin.hype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuccessAdapter extends BaseAdapter {
    Context ctx;
    LayoutInflater lInflater;
    PlayFragment mPlayFragment;
    User user;

    /**
     * The adapter always has exactly one row, so getItem and getItemId return fixed placeholders
     * that nothing here uses.
     */
    public int getCount() {
        return 1;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    SuccessAdapter(Context context, PlayFragment _mPlayFragment) {
        mPlayFragment = _mPlayFragment;
        ctx = context;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        user = new User(ctx);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = lInflater.inflate(R.layout.action_success, parent, false);
        }

        Button get_result = (Button) view.findViewById(R.id.get_results);
        TextView subscribers = (TextView) view.findViewById(R.id.result_subscribers);
        TextView rating = (TextView) view.findViewById(R.id.result_rating);
        TextView gold = (TextView) view.findViewById(R.id.result_gold);
        TextView gem = (TextView) view.findViewById(R.id.result_gem);
        LinearLayout result_hype = (LinearLayout) view.findViewById(R.id.result_hype);
        // The hype row is made visible only when getSuperKf is above 1. Nothing here sets it back
        // to hidden.
        if(mPlayFragment.getSuperKf()>1) {
            result_hype.setVisibility(View.VISIBLE);
        }

        // Each reward is shown with a "+" prefix, so a gold reward of 30 reads "+30".
        gem.setText("+"+mPlayFragment.getGemReward());
        gold.setText("+"+mPlayFragment.getGoldReward());
        subscribers.setText("+"+mPlayFragment.getSubscribersReward());
        rating.setText("+"+mPlayFragment.getRatingReward());

        get_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The play fragment is dismissed before MainActivity.initialisePaging(false) runs.
                // The cast assumes the fragment's activity is a MainActivity.
                mPlayFragment.dismiss();
                ((MainActivity)mPlayFragment.activity).initialisePaging(false);
            }
        });

        return view;
    }
}
