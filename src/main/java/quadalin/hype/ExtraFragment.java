/*
 * Builds the extras screen: an achievements list whose rows pay out a prize once, a Google sign-in
 * button, a super prize for completing every achievement, and a card that opens an external page.
 * Achievement state comes from Info, with each row carrying a takings value. Claiming one writes
 * the new state to User and swaps the refreshed list into the adapter.
 */
package quadalin.hype;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;
import com.google.android.gms.common.SignInButton;

public class ExtraFragment extends Fragment {

    User user;
    Info info;

    /* Achievements */

    RecyclerView mRecyclerViewAchievements;
    LinearLayoutManager mLayoutManagerAchievements;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_extra, container, false);
        user = new User(getContext());
        info = new Info(getContext());

        /* Achievements */

        mRecyclerViewAchievements = (RecyclerView) v.findViewById(R.id.recycler_achievements);
        mLayoutManagerAchievements = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerViewAchievements.setLayoutManager(mLayoutManagerAchievements);
        final SnapHelper snapHelperAchievements = new GravitySnapHelper(Gravity.START);
        snapHelperAchievements.attachToRecyclerView(mRecyclerViewAchievements);
        final AchievementsAdapter mAdapterAchievements = new AchievementsAdapter(getActivity(), info.getAchievements());
        mRecyclerViewAchievements.setAdapter(mAdapterAchievements);
        mRecyclerViewAchievements.setNestedScrollingEnabled(false);
        mRecyclerViewAchievements.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), mRecyclerViewAchievements ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // takings 1 means ready to claim and 2 means claimed; any other value gets
                        // no response. The list is read from Info again on each tap rather than
                        // from the adapter, so its order must match the rows shown.
                        if (info.getAchievements().get(position).getTakings() == 1) {
                            MediaPlayerWrapper.play(getActivity(), R.raw.achievment);
                            info.getRandomSimplePrize();
                            // Setting 2 marks it claimed, so a second tap reaches the branch below
                            // instead of paying again.
                            user.setAchievement(info.getAchievements().get(position).getId(), 2);
                            // The swap redraws the row with its new state.
                            mAdapterAchievements.swap(info.getAchievements());
                        } else if (info.getAchievements().get(position).getTakings() == 2) {
                            // Taken before this tap; the tap that claims a prize says nothing more.
                            ((BaseActivity)getActivity()).alert("Приз уже был получен");
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {
                        //ничего не делаем
                    }
                })
        );

        SignInButton signInButton = (SignInButton) v.findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            // Sign-in is handled by the activity, which must be a MainActivity.
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).signInWithGoogle();
            }
        });

        CardView card_super_prize = (CardView) v.findViewById(R.id.card_super_prize);
        card_super_prize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when the user holds as many achievements as Info lists and the super
                // prize is still unclaimed. With 12 listed, holding 11 gets the alert; holding 12
                // pays once and sets the flag, so later taps also get the alert.
                if (user.getAchievements().size() == info.getAchievements().size() && !user.getSuperPrize()) {
                    info.getRandomPremiumPrize();
                    user.setSuperPrize(true);
                } else {
                    ((BaseActivity)getActivity()).alert("У тебя пока нет доступа!");
                }
            }
        });

        CardView card_vkcom = (CardView) v.findViewById(R.id.card_vkcom);
        card_vkcom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system pick an app, such as a browser, to show the page.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/devstudio"));
                startActivity(browserIntent);
            }
        });

        return v;
    }
}
