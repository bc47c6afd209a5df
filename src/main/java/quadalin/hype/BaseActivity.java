/*
 * Base screen that every game activity extends: it owns the Google Play Games sign-in helper, the
 * in-app billing processor, an interstitial ad and the player's `User` and `Info` stores, and
 * gives subclasses shared wallet, achievement and dialog routines. `onCreate` builds all of these
 * in order, so every other method assumes it has already run. Store purchases flow from the
 * billing callbacks into `confirmPurchase`, which credits gems or turns ads off and then refreshes
 * the on-screen balance through `updateMoney`. Gold and gem spending goes through `confirmPay`,
 * `confirmPayForGem` and `levelUp`, which check the balance, debit it and then call a
 * caller-supplied callback.
 */
package quadalin.hype;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.brouding.simpledialog.SimpleDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.aviran.cookiebar2.CookieBar;

/**
 * Subclasses get the sign-in callbacks below as empty defaults and can override them to react when
 * a Play Games sign-in succeeds or fails.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements GameHelper.GameHelperListener {
    private static final String TAG = "BaseActivity";

    /**
     * Client flags passed to `GameHelper`; `CLIENT_ALL` is 11, the sum of 1, 2 and 8, so it
     * requests games, plus and snapshot clients together.
     */
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_PLUS = 2;
    public static final int CLIENT_ALL = 11;
    public static final int CLIENT_SNAPSHOT = 8;

    private static final String LOG_TAG = "billingV3";
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    Context mContext;
    User user;
    Info info;
    private InterstitialAd mInterstitialAd;
    /**
     * Store product ids in a fixed order: index 0 switches ads off, and indexes 1 to 4 are gem
     * packs that `confirmPurchase` matches by position and that `purchase` selects by index.
     */
    static final String[] PRODUCTS = new String[]{
            "noads", "pack1", "pack2", "pack3", "pack4"
    };
    /**
     * Stays false until `onBillingInitialized` runs; until then `purchase` does nothing, so a tap
     * before billing is ready is dropped without any message.
     */
    private boolean readyToPurchase = false;
    private BillingProcessor bp;
    /**
     * Store listing details fetched once in `onBillingInitialized` and kept afterwards, so a later
     * re-initialisation does not query the store again.
     */
    private List<SkuDetails> skuList;
    /**
     * Purchase rows loaded from `Info` in `onCreate`; `skuData` writes localized store prices into
     * these same objects, so any screen holding this list sees the prices once billing is ready.
     */
    ArrayList<Purchase> purchases;


    /**
     * Read only when `getGameHelper` first builds the helper, so changing it after `onCreate` has
     * no effect on the clients that are connected.
     */
    protected int mRequestedClients = CLIENT_GAMES;

    protected boolean mDebugLog = false;

    // Helper that manages all client connection-related stuff
    protected GameHelper mHelper;

    protected BaseActivity() {
    }

    /**
     * Lets a subclass choose the clients before `onCreate` runs, which is the only point at which
     * the value is used.
     */
    protected BaseActivity(int requestedClients) {
        setRequestedClients(requestedClients);
    }

    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    /**
     * Retrieve the GameHelper object used by this BaseActivity. Only call this
     * method AFTER you call super.onCreate() in your subclass.
     */
    public GameHelper getGameHelper() {
        // Builds the helper lazily and applies whatever debug flag `enableDebugLog` stored
        // earlier, so logging set before creation is not lost.
        if (mHelper == null) {
            mHelper = new GameHelper(this, mRequestedClients);
            mHelper.enableDebugLog(mDebugLog);
        }
        return mHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The helper has to exist and be set up before `onStart`, `onStop` and `onActivityResult`,
        // which call it without a null check.
        if (mHelper == null) {
            getGameHelper();
        }
        mHelper.setup(this);

        mContext = this;
        user = new User(this);
        info = new Info(this);

        // Loaded before the billing processor is built, because `onBillingInitialized` calls
        // `skuData`, which writes into this list.
        purchases = info.getPurchases();

        // Only a short toast is shown here; setup carries on and the billing processor is still
        // created.
        if (!BillingProcessor.isIabServiceAvailable(this))
            alert("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");

        bp = new BillingProcessor(this, LICENSE_KEY, MERCHANT_ID,
                new BillingProcessor.IBillingHandler() {
                    @Override
                    public void onProductPurchased(String productId, TransactionDetails details) {
                        // Every purchase the library reports is routed to `confirmPurchase`, which
                        // decides what to credit by product id.
                        confirmPurchase(productId);
                    }

                    @Override
                    public void onBillingError(int errorCode, Throwable error) {
                        //handle errors here
                        Log.i(LOG_TAG, "onBillingError: " + Integer.toString(errorCode));
                    }

                    @Override
                    public void onBillingInitialized() {
                        Log.i(LOG_TAG, "onBillingInitialized");
                        /*
                         * Called when BillingProcessor was initialized and it's ready to purchase
                         */

                        readyToPurchase = true;

                        // Asks the store for all five product ids at once; listing details come
                        // back only for the products the store knows.
                        ArrayList<String> productList = new ArrayList<String>(Arrays.asList(PRODUCTS));

                        if (skuList == null) {
                            skuList = bp.getPurchaseListingDetails(productList);
                        }

                        // A null or empty answer skips price filling, so the purchase rows keep
                        // the prices `Info` gave them.
                        if (skuList != null && skuList.size() != 0) {
                            Log.i(LOG_TAG, "skuList: " + skuList.toString());
                            skuData();
                        }
                    }

                    @Override
                    public void onPurchaseHistoryRestored() {
                        Log.i(LOG_TAG, "onPurchaseHistoryRestored");
                        for (String sku : bp.listOwnedProducts())
                            Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                        for (String sku : bp.listOwnedSubscriptions())
                            Log.d(LOG_TAG, "Owned Subscription: " + sku);
                        // Refreshes the displayed balance after the owned products have been
                        // listed.
                        updateMoney();
                    }
                });

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // The interstitial is loaded at once so that a later `showAd` can display it without
        // waiting.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad_unit_id));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests the next ad as soon as one is closed, so the following `showAd` usually
                // finds a loaded ad.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    public void onDestroy() {
        // The billing connection is released before the activity is torn down; the null check
        // covers an activity destroyed before `onCreate` finished.
        if (bp != null) bp.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the first chance to handle the result and the framework sees it only when
        // billing declines it, while the games helper always gets it so that sign-in resolution
        // results are never lost.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /**
     * `itemId` is an index into `PRODUCTS` and must be 0 to 4, otherwise the array access throws;
     * the purchase flow is started from this activity.
     */
    void purchase(Context mContext, int itemId) {
        if (readyToPurchase) {
            bp.purchase(this, PRODUCTS[itemId]);
        }
    }

    /**
     * Credits a completed purchase: 0 disables ads, 1 adds 80 gems, 2 adds 500, 3 adds 1200 and 4
     * adds 2500, and packs 2 to 4 also disable ads; the device is also subscribed to the
     * "purchased" messaging topic.
     */
    public void confirmPurchase(String productId) {
        Log.i(LOG_TAG, "onProductPurchased: " + productId);
        FirebaseMessaging.getInstance().subscribeToTopic("purchased");
        // Default thank-you text, kept for packs 2 to 4; the ad-removal product and pack 1 replace
        // it with their own text.
        String message = "Мы рады, что Вы воспользовались платными возможностями. В знак признательности — отключаем Вам рекламу бесплатно!";

        if (productId.equals(PRODUCTS[0])) {
            message = "Реклама была отключена. Играйте с удовольствием!";
            // If ads are already off, a toast is shown and the method returns before the balance
            // refresh and the thank-you dialog.
            if (user.getDisableAds()) {
                alert("Реклама уже была отключена");
                return;
            }
            // The ad-removal product is never consumed, so the store keeps it as owned, while the
            // gem packs below are consumed so they can be bought again.
            user.setDisableAds(true);
        }

        if (productId.equals(PRODUCTS[1])) {
            message = "Мы рады, что Вы воспользовались платными возможностями. Играйте с удовольствием!";
            // Gems are credited before the purchase is consumed, so if consumption fails the
            // player keeps the gems while the store still lists the product as owned.
            user.setGem(user.getGem() + 80);
            bp.consumePurchase(PRODUCTS[1]);
        }

        if (productId.equals(PRODUCTS[2])) {
            user.setGem(user.getGem() + 500);
            user.setDisableAds(true);
            bp.consumePurchase(PRODUCTS[2]);
        }

        if (productId.equals(PRODUCTS[3])) {
            user.setGem(user.getGem() + 1200);
            user.setDisableAds(true);
            bp.consumePurchase(PRODUCTS[3]);
        }

        if (productId.equals(PRODUCTS[4])) {
            user.setGem(user.getGem() + 2500);
            user.setDisableAds(true);
            bp.consumePurchase(PRODUCTS[4]);
        }

        // Runs for every product except an ad-removal purchase that was already owned: refresh the
        // balance, play the intro sound, then show a dialog that only its button can close.
        updateMoney();
        MediaPlayerWrapper.play(this, R.raw.intro);
        new SimpleDialog.Builder(this)
                .setTitle("Спасибо за покупку!")
                .setContent(message, 3)
                .setBtnConfirmText("Закрыть")
                .setBtnConfirmTextColor(R.color.red_600)
                .setCancelable(false)
                .onConfirm(new SimpleDialog.BtnCallback() {
                    @Override
                    public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Copies each store price into the purchase row at the same index, which relies on the store
     * returning details in `PRODUCTS` order and on `purchases` being at least as long as the loop
     * bound.
     */
    public void skuData(){
        if (skuList.size() != 0) {
            for (int i = 0; i < skuList.size()-1; i++) {
                purchases.get(i).setPrice(skuList.get(i).priceText);
            }
        }
    }

    /**
     * Returns the live list, so callers see the prices `skuData` writes later.
     */
    public ArrayList<Purchase> getPurchasesList(){
       return purchases;
    }

    /**
     * Get the client id being used.
     */
    protected GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    /**
     * Returns whether or not the user is signed in.
     */
    protected boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    /**
     * Sign in, but only as a result of a user action. Notice your Activity will
     * receive a call to onSignInFailed() or onSignInSuceeded() and you can
     * respond to this event there
     */
    protected void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }

    /**
     * Sign out and disconnect from the APIs.
     */
    protected void signOut() {
        mHelper.signOut();
    }

    /**
     * Convenience method to show an alert dialog.
     */
    protected void showAlert(String message) {
        mHelper.makeSimpleDialog(message).show();
    }

    /**
     * Convenience method to show an alert dialog.
     */
    protected void showAlert(String title, String message) {
        mHelper.makeSimpleDialog(title, message).show();
    }

    /**
     * Enable debug logging for the GameHelper managed by this Activity
     */
    protected void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
        if (mHelper != null) {
            mHelper.enableDebugLog(enabled);
        }
    }

    /**
     * Gets the invitation ID derived from the intent that started this
     * Activity. Call it after you handled the Intent in onStart() or
     * onActivityResult().
     */
    protected String getInvitationId() {
        return mHelper.getInvitationId();
    }

    /**
     * Reconnects the API client.
     */
    protected void reconnectClient() {
        mHelper.reconnectClient();
    }

    /**
     * Returns whether there has been a sign-in error that has to be resolved
     * by the user.
     */
    protected boolean hasSignInError() {
        return mHelper.hasSignInError();
    }

    /**
     * Gets the sign-in error that happened.
     */
    protected GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }

    /**
     * The ad is shown only if it has finished loading, but the ad counter is reset either way, so
     * a missed show still restarts the count.
     */
    public void showAd() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        user.setAdCount(0);
    }

    /**
     * Achievement
     */
    public void unlockAchievement(int i) {
        // Linear search for the achievement whose id equals `i`; if several match, the last one
        // wins, and if none match the method does nothing.
        int ipos = -1;
        for (int j = 0; j < info.getAchievements().size(); j++) {
            if (info.getAchievements().get(j).getId() == i) {
                ipos = j;
            }
        }
        if (ipos != -1) {
            Achievement achievement = info.getAchievements().get(ipos);
            // Zero takings marks an achievement not yet awarded, so repeat calls neither unlock it
            // again nor show the banner again.
            if (achievement.getTakings() == 0) {
                // The Play Games unlock is sent only when signed in, but the local record and the
                // banner happen anyway, so an achievement earned offline is not sent to Play Games
                // later by this method.
                if (isSignedIn()) {
                    Games.Achievements.unlock(getApiClient(), info.getAchievements().get(ipos).getCode());
                }
                user.setAchievement(i,1);
                CookieBar.Build(this)
                        .setBackgroundColor(R.color.green_500)
                        .setTitleColor(R.color.white)
                        .setMessageColor(R.color.white)
                        .setDuration(7000)
                        .setTitle(achievement.getTitle())
                        .setMessage("Миссия выполнена! Можете забрать приз.")
                        .setIcon(R.drawable.ic_check_circle)
                        .show();
            }
        }
    }

    /**
     * Money
     */
    public void updateMoney() {
        // Needs `R.id.gold` and `R.id.gem` in the current layout; `findViewById` returns null for
        // a missing view and the `setText` call would then throw.
        getTextView(R.id.gold).setText(String.valueOf(user.getGold()));
        getTextView(R.id.gem).setText(String.valueOf(user.getGem()));
    }

    /**
     * True when the balance covers the price exactly or with room to spare; for example 100 gold
     * covers a cost of 100 but not 101.
     */
    public boolean isPayForGold(long gold) {
        return user.getGold() >= gold;
    }

    public boolean isPayForGem(long gem) {
        return user.getGem() >= gem;
    }

    /**
     * Charges `gold` and runs `confirm.finish()` only when the balance covers it; with `alert`
     * true the charge waits for the dialog's confirm button and the balance is checked again at
     * that moment, and with `alert` false it is checked and charged at once.
     */
    public void confirmPay(long gold, boolean alert, final PayCallback confirm) {
        MediaPlayerWrapper.play(mContext, R.raw.click);

        if (alert) {
            new SimpleDialog.Builder(mContext)
                    .setTitle("Подтверждение покупки")
                    .setContent("С вашего счета будет списано " + gold + " золотых монет", 3)
                    .setBtnConfirmText("Подтвердить")
                    .setBtnConfirmTextColor(R.color.green_600)
                    .setBtnCancelText("Отмена")
                    .setBtnCancelTextColor(R.color.grey_500)
                    .setCancelable(false)
                    .onConfirm(new SimpleDialog.BtnCallback() {
                        @Override
                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                            if (isPayForGold(gold)) {
                                // Order on success: debit, play the long click, run the caller's
                                // callback, then refresh the balance, so the callback still sees
                                // the old figures on screen.
                                user.setGold(user.getGold() - gold);
                                MediaPlayerWrapper.play(mContext, R.raw.clicklong);
                                confirm.finish();
                                updateMoney();
                            } else {
                                // The confirm dialog is dismissed before the insufficient-funds
                                // dialog opens, so the two never stack.
                                dialog.dismiss();
                                MediaPlayerWrapper.play(mContext, R.raw.click);
                                new SimpleDialog.Builder(mContext)
                                        .setTitle("Недостаточно средств")
                                        .setContent("Пополните баланс и повторите операцию заново", 3)
                                        .setBtnConfirmText("Закрыть")
                                        .setBtnConfirmTextColor(R.color.red_600)
                                        .setCancelable(false)
                                        .onConfirm(new SimpleDialog.BtnCallback() {
                                            @Override
                                            public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }
                    })
                    .onCancel(new SimpleDialog.BtnCallback() {
                        @Override
                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Same charge path as the confirmed case, without asking first.
            if (isPayForGold(gold)) {
                user.setGold(user.getGold() - gold);
                MediaPlayerWrapper.play(mContext, R.raw.clicklong);
                confirm.finish();
                updateMoney();
            } else {
                MediaPlayerWrapper.play(mContext, R.raw.click);
                new SimpleDialog.Builder(mContext)
                        .setTitle("Недостаточно средств")
                        .setContent("Пополните баланс и повторите операцию заново", 3)
                        .setBtnConfirmText("Закрыть")
                        .setBtnConfirmTextColor(R.color.red_600)
                        .setCancelable(false)
                        .onConfirm(new SimpleDialog.BtnCallback() {
                            @Override
                            public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Gem version of `confirmPay`, with the same dialog flow, order of steps and re-check of the
     * balance at confirm time, using the gem balance instead of gold.
     */
    public void confirmPayForGem(long gem, boolean alert, final PayCallback confirm) {
        MediaPlayerWrapper.play(mContext, R.raw.click);

        if (alert) {
            new SimpleDialog.Builder(mContext)
                    .setTitle("Подтверждение покупки")
                    .setContent("С вашего счета будет списано " + gem + " кристаллов", 3)
                    .setBtnConfirmText("Подтвердить")
                    .setBtnConfirmTextColor(R.color.green_600)
                    .setBtnCancelText("Отмена")
                    .setBtnCancelTextColor(R.color.grey_500)
                    .setCancelable(false)
                    .onConfirm(new SimpleDialog.BtnCallback() {
                        @Override
                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                            // The balance is read when the button is pressed, not when the dialog
                            // opened, so gems spent in the meantime are taken into account.
                            if (isPayForGem(gem)) {
                                user.setGem(user.getGem() - gem);
                                MediaPlayerWrapper.play(mContext, R.raw.clicklong);
                                confirm.finish();
                                updateMoney();
                            } else {
                                dialog.dismiss();
                                MediaPlayerWrapper.play(mContext, R.raw.click);
                                new SimpleDialog.Builder(mContext)
                                        .setTitle("Недостаточно средств")
                                        .setContent("Пополните баланс и повторите операцию заново", 3)
                                        .setBtnConfirmText("Закрыть")
                                        .setBtnConfirmTextColor(R.color.red_600)
                                        .setCancelable(false)
                                        .onConfirm(new SimpleDialog.BtnCallback() {
                                            @Override
                                            public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        }
                    })
                    .onCancel(new SimpleDialog.BtnCallback() {
                        @Override
                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            // Immediate gem charge when no confirmation dialog was asked for.
            if (isPayForGem(gem)) {
                user.setGem(user.getGem() - gem);
                MediaPlayerWrapper.play(mContext, R.raw.clicklong);
                confirm.finish();
                updateMoney();
            } else {
                MediaPlayerWrapper.play(mContext, R.raw.click);
                new SimpleDialog.Builder(mContext)
                        .setTitle("Недостаточно средств")
                        .setContent("Пополните баланс и повторите операцию заново", 3)
                        .setBtnConfirmText("Закрыть")
                        .setBtnConfirmTextColor(R.color.red_600)
                        .setCancelable(false)
                        .onConfirm(new SimpleDialog.BtnCallback() {
                            @Override
                            public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * chips upLevel
     */
    public void levelUp(Chip m, final LevelUpCallback confirm) {
        // Chip id is captured here so the click handler upgrades the chip it was opened for.
        final int id = m.getId();
        // Cost is the chip's level times half its price; for example level 3 with price 100 costs
        // 3 × 50 = 150 gold.
        final long gold = m.getLevel() * (m.getPrice() / 2);
        MediaPlayerWrapper.play(mContext, R.raw.click);

        new SimpleDialog.Builder(mContext)
                .setTitle("Повысить уровень?")
                .setContent("Поднять уровень фишки «" + m.getTitle() + "» за " + gold + " золотых монет", 3)
                .setBtnConfirmText("Подтвердить")
                .setBtnConfirmTextColor(R.color.green_600)
                .setBtnCancelText("Отмена")
                .setBtnCancelTextColor(R.color.grey_500)
                .setCancelable(false)
                .onConfirm(new SimpleDialog.BtnCallback() {
                    @Override
                    public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                        // On success the balance is refreshed before `upLevelChip`, and the
                        // callback runs last, after the level has been raised.
                        if (isPayForGold(gold)) {
                            user.setGold(user.getGold() - gold);
                            updateMoney();
                            MediaPlayerWrapper.play(mContext, R.raw.clicklong);
                            user.upLevelChip(id);
                            confirm.finish();
                        } else {
                            dialog.dismiss();
                            MediaPlayerWrapper.play(mContext, R.raw.click);
                            new SimpleDialog.Builder(mContext)
                                    .setTitle("Недостаточно средств")
                                    .setContent("Пополните баланс и повторите операцию заново", 3)
                                    .setBtnConfirmText("Закрыть")
                                    .setBtnConfirmTextColor(R.color.red_600)
                                    .setCancelable(false)
                                    .onConfirm(new SimpleDialog.BtnCallback() {
                                        @Override
                                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .onCancel(new SimpleDialog.BtnCallback() {
                    @Override
                    public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Assumes the view pager's adapter is a `GameAdapter` and that page 1 is a `ChipsFragment`;
     * the swap is skipped when that fragment or its view does not exist yet.
     */
    void swapMyChips() {
        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        ChipsFragment cf = (ChipsFragment) ((GameAdapter) vp.getAdapter()).getFragment(1);
        if (cf != null && cf.getView() != null) {
            cf.swapChips();
        }
    }

    void updateRating() {
        ViewPager vp = (ViewPager) findViewById(R.id.viewpager);
        // The profile rating on page 2 is refreshed only while `user.getPlay()` is false; during
        // play the call does nothing.
        if (!user.getPlay()) {
            ProfileFragment pf = (ProfileFragment) ((GameAdapter) vp.getAdapter()).getFragment(2);
            if (pf != null && pf.getView() != null) {
                pf.updateRating();
            }
        }
    }

    /**
     * Asks for a store rating once three hours have passed since the stored alert time; `getTime`
     * is in seconds, so with an alert time of 1000 the dialog appears only when the clock passes
     * 11800.
     */
    public void onAlertTime() {
        long timeNow = getTime();
        long time = 3 * 3600;
        long timeAlert = user.getAlertTime();
        // An alert time of -1 switches the prompt off for good.
        if (timeAlert != -1 && timeNow > (timeAlert + time)) {
            MediaPlayerWrapper.play(this, R.raw.intro);

            new SimpleDialog.Builder(mContext)
                    .setGuideImage(R.mipmap.ic_launcher)
                    .setTitle("Понравилась игра?")
                    .setContent("Пожалуйста, оцените нашу игру!", 3)
                    .setBtnConfirmText("Нравится")
                    .setBtnConfirmTextColor(R.color.green_600)
                    .setCancelable(true)
                    .onConfirm(new SimpleDialog.BtnCallback() {
                        @Override
                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                            // Both buttons store -1 before doing anything else, so the prompt is
                            // shown only once; dismissing it by tapping outside leaves the time as
                            // it was, so it can appear again.
                            user.setAlertTime(-1);
                            dialog.dismiss();
                            final String appPackageName = getPackageName();
                            try {
                                // Opens the Play Store app first and falls back to the web listing
                                // when no activity can handle the `market` scheme.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }
                    })
                    .setBtnCancelText("Не нравится")
                    .setBtnCancelTextColor(R.color.red_600)
                    .onCancel(new SimpleDialog.BtnCallback() {
                        @Override
                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                            user.setAlertTime(-1);
                            dialog.dismiss();
                            new SimpleDialog.Builder(mContext)
                                    .setGuideImage(R.mipmap.ic_launcher)
                                    .setTitle("Спасибо за отзыв!")
                                    .setContent("Мы обязательно исправимся!", 3)
                                    .setBtnConfirmText("Закрыть")
                                    .setBtnConfirmTextColor(R.color.grey_600)
                                    .setCancelable(true)
                                    .onConfirm(new SimpleDialog.BtnCallback() {
                                        @Override
                                        public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    })
                    .show();
        }
    }

    /**
     * Confirm. Use:
     * confirm(c, "", "?").setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
     * public void onClick(DialogInterface dialog, int which) {
     * }
     * }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
     * public void onClick(DialogInterface dialog, int which) {
     * }
     * }).show();
     */
    public AlertDialog.Builder confirm(Context c, String title, String message) {
        // Returns an unfinished builder styled with `R.style.Dialog`, so the caller adds buttons
        // and calls `show()` itself.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(c, R.style.Dialog);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        return alertDialog;
    }

    /**
     * FindViewByID
     */
    public ImageView getImageView(int rID) {
        return (ImageView) findViewById(rID);
    }

    public TextView getTextView(int rID) {
        return (TextView) findViewById(rID);
    }

    public Button getButton(int rID) {
        return (Button) findViewById(rID);
    }

    public void toast(String text){
        // Uses the application context so the toast does not keep a reference to this activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void alert(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both ends are inclusive: `rand(3, 5)` calls `nextInt(3)`, which gives 0 to 2, then adds 3 to
     * give 3 to 5; if `max` is below `min`, `nextInt` throws.
     */
    public int rand(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    public long getTime() {
        // Whole seconds since the epoch, the unit `onAlertTime` compares against the stored alert
        // time.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Formats a duration in seconds, leaving out zero days, hours and minutes but always writing
     * seconds; for example 90061 gives 1 day, 1 hour, 1 minute and 1 second, and 0 gives just "0
     * секунд".
     */
    public String getTextTime(long second){
        long millis = second * 1000;
        long s =  millis / (1000) % 60;
        long m =  millis / (60 * 1000) % 60;
        long h =  millis / (60 * 60 * 1000) % 24;
        // Days are not wrapped, so durations longer than a month still show as a plain count of
        // days.
        long d =  millis / (24 * 60 * 60 * 1000);

        StringBuilder sb = new StringBuilder();
        if (d != 0) {
            sb.append(d).append(" дней ");
        }
        if (h != 0) {
            sb.append(h).append(" часов ");
        }
        if (m != 0) {
            sb.append(m).append(" минут ");
        }
        sb.append(s).append(" секунд");

        return sb.toString();
    }

    public void reload(){
        // Restarts this screen with its own intent; the transition is suppressed both around
        // `finish` and through the no-animation flag, so the reload does not flash.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // `getActiveNetworkInfo` returns null when there is no active network, which counts as
        // offline here; a link that is still connecting counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

}
