/*
 * Shows the progress of a timed session stored in User and ends it with rewards. onCreateView
 * reads the stored start and delay, derives the end, the span and the elapsed and remaining
 * amounts, and starts a single-thread executor whose one-second tick recomputes them from getTime
 * and redraws the label, bar and stage text. Taps on the smile and a paid speed-up both shift the
 * stored start earlier through clickUp, and the tick, the taps and setStep all share the same
 * progress fields. Once the remaining amount reaches zero, stop reveals the end button, whose
 * handler resets the session in User, stops MyService, applies rewards in happyEnd and shows a
 * result dialog.
 */
package quadalin.hype;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.brouding.simpledialog.SimpleDialog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnCancelListener;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Clock values come from the host's getTime and wordTime treats them as seconds; the host must be
 * a BaseActivity, and a MainActivity for happyEnd and the dialog's cancel handler.
 */
public class PlayFragment extends Fragment {
    User user;
    Info info;
    Chip lastChip;
    News lastNews;
    /**
     * startTime and endTime bracket the session; maxProgress is their difference, while
     * nowProgress and leftProgress are the elapsed and remaining parts, recomputed on every tick
     * and tap.
     */
    long startTime;
    long endTime;
    long playTime;
    long playTimeDelay;
    long maxProgress;
    long leftProgress;
    long nowProgress;
    Activity activity;
    /**
     * Null until the end button is pressed; dismiss depends on it having been created.
     */
    public DialogPlus dialog;
    PlayFragment that;
    /**
     * timer is only cancelled, in stop and onDestroyView; the periodic work runs on exec instead.
     */
    Timer timer;
    ScheduledExecutorService exec;

    RoundCornerProgressBar progress;
    ImageView img_smile;
    TextView tv_leftTime;
    TextView tv_step;
    Button btn_accelerate;

    // результаты записи
    int gemReward;
    /**
     * These stay zero until happyEnd runs, so the getters below give real values only after the
     * end button handler has called it.
     */
    int goldReward;
    int subscribersReward;
    int ratingReward;
    int superKf;

    public int getGemReward() {
        return gemReward;
    }
    public int getGoldReward() {
        return goldReward;
    }
    public int getSubscribersReward() {
        return subscribersReward;
    }
    public int getRatingReward() {
        return ratingReward;
    }
    public int getSuperKf() {
        return superKf;
    }

    Button btn_endWork;
    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_play, container, false);

        activity = getActivity();
        that = this;

        img_smile = (ImageView)view.findViewById(R.id.smile);
        btn_endWork = (Button)view.findViewById(R.id.end_work);
        tv_leftTime = (TextView)view.findViewById(R.id.left_time);
        tv_step = (TextView)view.findViewById(R.id.step);
        btn_accelerate = (Button)view.findViewById(R.id.accelerate);

        user = new User(getContext());
        info = new Info(getContext());

        timer = new Timer();

        // If several chips share the id the last match wins; if none match, lastChip stays null,
        // and happyEnd needs it set.
        int lastChipId = user.getLastUseChip();
        for (int i = 0; i < info.getMyChips().size(); i++) {
            if (lastChipId == info.getMyChips().get(i).getId()) {
                lastChip = info.getMyChips().get(i);
            }
        }
        lastNews = info.getActualNews();



        playTimeDelay = user.getPlayTimeDelay();
        playTime = user.getPlayTime();
        startTime = playTime;
        endTime = playTime + playTimeDelay;
        // Because startTime equals playTime, maxProgress always equals playTimeDelay. Example:
        // playTime 1000, delay 600 and clock 1200 give endTime 1600, leftProgress 400 and
        // nowProgress 200.
        maxProgress = endTime - startTime;
        leftProgress = endTime - getTime();
        nowProgress = getTime() - startTime;


        Log.i("TIMEEEE", " leftProgress: "+leftProgress );
        Log.i("TIMEEEE", " nowProgress: "+nowProgress );

        // Clamping keeps a session opened after its end from showing more than a full bar or a
        // negative remaining time.
        if (nowProgress >= maxProgress) {
            nowProgress = maxProgress;
        }
        if (leftProgress <= 0) {
            leftProgress = 0;

        }
        tv_leftTime.setText(wordTime(leftProgress));
        setStep();

        progress = (RoundCornerProgressBar)view.findViewById(R.id.create_progress);
        progress.setProgressColor(getResources().getColor(R.color.red_500));
        progress.setProgressBackgroundColor(getResources().getColor(R.color.red_50));



        // A finished session gets a 1 of 1 bar, which reads as full even when maxProgress is zero.
        if (leftProgress <= 0) {
            progress.setMax(1);
            progress.setProgress(1);
        } else {
            progress.setMax(maxProgress);
            progress.setProgress(nowProgress);
        }
        exec = Executors.newSingleThreadScheduledExecutor();
        Runnable tick = new Runnable() {
            public void run() {
                // Only the clock is read on the executor thread. The progress fields, which taps
                // also change, are set, clamped and shown on the UI thread.
                final long now = getTime();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        leftProgress = endTime - now;
                        nowProgress = now - startTime;
                        // Reaching the end clamps both values, reveals the end button and shuts
                        // the executor down, so no later tick is scheduled.
                        if (leftProgress <= 0) {
                            leftProgress = 0;
                            nowProgress = maxProgress;
                            stop();
                            exec.shutdown();
                        }
                        tv_leftTime.setText(wordTime(leftProgress));
                        progress.setProgress(nowProgress);
                        setStep();
                    }
                });
            }
        };
        // The first run has no delay, so the label and bar refresh right after creation and then
        // once a second, until a tick finds the time up.
        exec.scheduleAtFixedRate(tick, 0, 1000, TimeUnit.MILLISECONDS);
        // Reveals the end button at once for a session that is already over, without waiting for
        // the first tick's post to the UI thread.
        if (leftProgress <= 0) {
            stop();
        }
        // ---------------------------------

        final View mSmileText = view.findViewById(R.id.smile_text);
        mFadeInAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.fadein);
        mFadeOutAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.fadeout);

        // Set the animation listeners
        mFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSmileText.startAnimation(mFadeOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSmileText.startAnimation(mFadeInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mSmileText.startAnimation(mFadeInAnimation);
        // -------------------------------
        YoYo.with(Techniques.BounceInLeft).duration(1000).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Passing this same listener again makes every Swing end start another one, so
                // after the bounce-in the smile swings continuously.
                YoYo.with(Techniques.Swing).duration(1120).withListener(this).playOn(view.findViewById(R.id.smile));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(view.findViewById(R.id.smile));

        img_smile.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                // clickUp does not clamp, so a tap that brings the remaining time to zero or below
                // reveals the end button here instead of on the next tick.
                clickUp();
                if (leftProgress <= 0) {
                    stop();
                }

                YoYo.with(Techniques.RubberBand).duration(300).playOn(img_smile);
            }
        });
        btn_endWork.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // The rewards are applied in happyEnd before the dialog is created, so
                // SuccessAdapter can read them through the reward getters.
                MediaPlayerWrapper.play(getActivity(), R.raw.success);
                // The stored session is reset before happyEnd, which reads only lastChip and
                // lastNews as loaded in onCreateView, so clearing the stored chip id does not
                // change the reward.
                user.setLastUseChip(0);
                user.setPlay(false);
                user.setPlayTime(0);
                // Each finished session makes the next one longer by 196 seconds.
                user.setPlayTimeDelay(user.getPlayTimeDelay() + 14 * 14);
                // Picks the news for the next session through the activity's rand between 1 and
                // the news list size.
                user.setNews(rand(1,info.getListNews().size()));
                user.setSendNotify(false);
                getActivity().stopService(new Intent(getActivity(), MyService.class));
                happyEnd();
                // Cancelling the dialog asks MainActivity to rebuild its paging with false.
                dialog = DialogPlus.newDialog(getContext())
                        .setAdapter(new SuccessAdapter(getContext(), that))
                        .setGravity(Gravity.CENTER)
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogPlus dialog) {
                                ((MainActivity)getActivity()).initialisePaging(false);
                            }
                        })
                        .create();
                dialog.show();
            }
        });
        btn_accelerate.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // For non-negative x, x / 60 / 10 equals x / 600, so each full 600 units of
                // remaining progress adds 5 gems to a base of 5. Example: maxProgress 1800 and
                // nowProgress 300 give 1500 / 600 = 2, then (2 + 1) * 5 = 15 gems. The price is
                // fixed when the dialog opens, from the last tick's values.
                final long gem = ((maxProgress - nowProgress) / 60 / 10 + 1) * 5;

                MediaPlayerWrapper.play(getContext(), R.raw.click);
                new SimpleDialog.Builder(getContext())
                        .setTitle("Ускорить?")
                        .setContent("Стоимость ускорения: " + gem + " кристаллов", 3)
                        .setBtnConfirmText("Подтвердить")
                        .setBtnConfirmTextColor(R.color.green_600)
                        .setBtnCancelText("Отмена")
                        .setBtnCancelTextColor(R.color.grey_500)
                        .setCancelable(false)
                        .onConfirm(new SimpleDialog.BtnCallback() {
                            @Override
                            public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                MediaPlayerWrapper.play(getContext(), R.raw.fast);
                                ((BaseActivity) activity).confirmPayForGem(gem, false, new PayCallback() {
                                    @Override
                                    public void finish() {
                                        // With the stored start at zero, clickUp sets endTime to
                                        // playTimeDelay minus 2, so whenever the clock reads past
                                        // that, leftProgress drops to zero or below and the next
                                        // tick ends the session. clickUp changes nothing if
                                        // leftProgress was already zero.
                                        user.setPlayTime(0);
                                        clickUp();
                                        unlockAchievement(5);
                                    }
                                });

                            }
                        })
                        .onCancel(new SimpleDialog.BtnCallback() {
                            @Override
                            public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        return view;
    }
    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of PlayFragment");
        super.onResume();
    }
    @Override
    public void onPause() {
        Log.e("DEBUG", "OnPause of PlayFragment");
        super.onPause();
    }
    @Override
    public void onDestroyView() {
        // Shutting exec down here stops the one-second ticks from posting further updates to the
        // views of this layout.
        timer.cancel();
        exec.shutdown();
        super.onDestroyView();
    }
    /**
     * Needs the dialog built by the end button handler; before that, dialog is null.
     */
    public void dismiss() {
        dialog.dismiss();
    }
    public void happyEnd() {
        // superK triples every reward except gems when the last used chip's id is among the
        // current news chips. Example for gold with price 100, level 2 and superK 1: 40 * 5.6 =
        // 224, plus 50, gives 274 plus rand(1,5).
        int superK = 1;
        for (int i = 0; i < lastNews.getChips().size(); i++) {
            if (lastChip.getId() == lastNews.getChips().get(i)) {
                superK = 3;
            }
        }

        // The casts to int below truncate. Example for rating with price 100, level 2 and superK 1:
        // 5 + 2.8 + 10 + rand(1..3) is between 18.8 and 20.8, which becomes 18 to 20.
        double gold = ((lastChip.getPrice() * 0.4) * (lastChip.getLevel() * 2.8) + 50 + rand(1,5)) * superK;
        double subscribers = ((lastChip.getPrice() * 0.6) * (lastChip.getLevel() * 1.8) + 150 + rand(1,15)) * superK;
        double rating = ((lastChip.getPrice() * 0.05) + lastChip.getLevel() * 1.4 + 10 + rand(1,3)) * superK;

        gemReward = 2;
        goldReward = (int)gold;
        subscribersReward = (int)subscribers;
        ratingReward = (int)rating;
        superKf = superK;

        // Rewards are added to the stored totals before updateMoney, so the activity shows the new
        // balance.
        user.setGem(user.getGem() + gemReward);
        user.setGold(user.getGold() + goldReward);
        user.setSubscribers(user.getSubscribers() + subscribersReward);
        user.setRating(user.getRating() + ratingReward);

        ((MainActivity)activity).updateMoney();

        // Each threshold is checked on its own, so a session that crosses several unlocks all of
        // them, and once reached they are requested again after every later session. The rating
        // thresholds are 5^4, 5^5 and 5^6.
        if (user.getSubscribers() >= 1000) unlockAchievement(1);
        if (user.getSubscribers() >= 10000) unlockAchievement(2);
        if (user.getSubscribers() >= 100000) unlockAchievement(3);
        if (user.getSubscribers() >= 1000000) unlockAchievement(4);

        if (user.getRating() >= 625) unlockAchievement(6);
        if (user.getRating() >= 3125) unlockAchievement(7);
        if (user.getRating() >= 15625) unlockAchievement(8);
    }
    public String wordTime(long diff) {
        // diff is in seconds; multiplying by 1000 and dividing back leaves the same split. Hours
        // wrap at 24, so whole days drop out. Example: 3725 gives 1 hour, 2 minutes and 5 seconds.
        diff *= 1000L;
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        return diffHours + " часов " + diffMinutes + " минут " + diffSeconds + " секунд";
    }
    /**
     * This shows the end button. It may be called more than once after the time runs out.
     */
    public void stop() {
        timer.cancel();
        btn_endWork.setVisibility(View.VISIBLE);
    }

    public void clickUp() {
        if (leftProgress > 0) {
            // Reads the stored start rather than the field and moves start and end 2 earlier
            // together, so the span stays playTimeDelay while 2 units pass from remaining to
            // elapsed. The new start is persisted, so the gain lasts after leaving the screen.
            playTime = user.getPlayTime() - 2;
            user.setPlayTime(playTime);
            startTime = playTime;
            endTime = playTime + playTimeDelay;
            leftProgress = endTime - getTime();
            nowProgress = getTime() - startTime;
            tv_leftTime.setText(wordTime(leftProgress));
            progress.setProgress(nowProgress);
            setStep();
        }
    }
    public void setStep() {
        String step = "";

        int now = (int)nowProgress;
        int max = (int)maxProgress;
        // Casting to double before dividing avoids integer division. Example: now 300 and max 1200
        // give 25.0, so p is 25.
        double percent = ((double)now / max * 100);
        int p = (int)percent;

        Log.w("STEEEEP", "nowProgress: " +now );
        Log.w("STEEEEP", "maxProgress: " +max );
        Log.w("STEEEEP", "percent step: " +percent );


        // The ranges share their edges and later checks overwrite earlier ones, so 25, 50 and 75
        // fall into the higher stage, and 25 shows stage 2. A p below 0 or above 100 leaves the
        // text empty.
        if (p >= 0 && p <= 25)   step = "Этап 1. Подготовка";
        if (p >= 25 && p <= 50)   step = "Этап 2. Хейтим на теме";
        if (p >= 50 && p <= 75)   step = "Этап 3. Хайпим на теме";
        if (p >= 75 && p <= 100)   step = "Этап 4. Ловим популярность";

        tv_step.setText(step);
    }
    /**
     * getTime, rand and unlockAchievement all delegate to the host activity, so they need the
     * fragment attached to a BaseActivity.
     */
    public long getTime() {
        return ((BaseActivity)getActivity()).getTime();
    }
    public int rand(int min,int max){
        return ((BaseActivity)getActivity()).rand(min, max);
    }
    public void unlockAchievement(int id) {
        ((BaseActivity)getActivity()).unlockAchievement(id);
    }



}
