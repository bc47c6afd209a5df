/*
 * Drives the clan screen: a free chest on a cooldown, a paid chest, and two mini-games opened in
 * the shared Browser. The free chest's state lives in User as the time it was last opened. The
 * click handler and updateFreeChest both compare that time plus the cooldown with BaseActivity's
 * current time, so the label is refreshed after each tap. The paid chest defers to
 * BaseActivity.confirmPayForGem and grants a premium prize only in its callback.
 */
package quadalin.hype;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;

public class ClanFragment extends Fragment {

    User user;
    Info info;
    Browser browser;

    TextView card_chest1_txt, card_chest2_txt;
    CardView card_chest1, card_chest2;

    YoYo.YoYoString yo1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clan, container, false);
        user = new User(getContext());
        info = new Info(getContext());
        // Browser looks up the WebView through this context, so the host activity must be a
        // MainActivity.
        browser = new Browser(getContext());

        card_chest1 = (CardView) v.findViewById(R.id.card_chest_1);
        card_chest2 = (CardView) v.findViewById(R.id.card_chest_2);
        card_chest1_txt = (TextView) v.findViewById(R.id.chest_1_open);
        card_chest2_txt = (TextView) v.findViewById(R.id.chest_2_open);
        updateFreeChest();
        card_chest1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 60 * 360 is 21600 seconds, a six-hour cooldown.
                if (user.getFreeChestTime() + 60 * 360 < getTime()) {
                    MediaPlayerWrapper.play(getActivity(), R.raw.alert);
                    // Saving the current time next restarts the cooldown from this tap.
                    info.getFreeRandomPrize();
                    user.setFreeChestTime(getTime());
                    updateFreeChest();
                } else {
                    // The remaining time is computed as in updateFreeChest and formatted by
                    // BaseActivity.
                    alert(getTextTime(user.getFreeChestTime() + 60 * 360 - getTime()));
                    updateFreeChest();
                }
            }
        });
        card_chest2.setOnClickListener(new View.OnClickListener() {
            // The prize is granted only when BaseActivity invokes finish on this callback.
            @Override
            public void onClick(View v) {
                ((BaseActivity)getActivity()).confirmPayForGem(290, true, new PayCallback() {
                    @Override
                    public void finish() {
                        MediaPlayerWrapper.play(getActivity(), R.raw.alert);
                        info.getRandomPremiumPrize();
                    }
                });
            }
        });

        CardView game_fortune = (CardView) v.findViewById(R.id.game_fortune);
        game_fortune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browser.startLocal("game_fortune");
            }
        });
        CardView game_snake = (CardView) v.findViewById(R.id.game_snake);
        game_snake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browser.startLocal("game_snake");
            }
        });
        return v;
    }
    void updateFreeChest() {
        // The comparison is strict: if the chest was last opened at time 1000, it opens only when
        // the current time exceeds 22600.
        if (user.getFreeChestTime() + 60 * 360 < getTime()) {
            card_chest1_txt.setText("Открой сейчас");
        } else {
            // Whole minutes, rounded down: 3599 seconds left shows 59.
            long min = (user.getFreeChestTime() + 60 * 360 - getTime()) / 60;
            card_chest1_txt.setText(min + " мин");
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    long getTime() {
        return ((BaseActivity)getActivity()).getTime();
    }
    String getTextTime(long time) {
        return ((BaseActivity)getActivity()).getTextTime(time);
    }
    void alert(String txt) {
        ((BaseActivity)getActivity()).alert(txt);
    }
}
