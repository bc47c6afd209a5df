/*
 * Runs a five-page ViewPager whose row of buttons and toolbar title follow the selected page, and
 * signs the user in with Google through Firebase. onCreate builds the User, the pages (the third
 * is PlayFragment or ProfileFragment depending on user.getPlay()), the messaging topic
 * subscriptions and the Google API client; onStart then draws the avatar for the current Firebase
 * user. Sign-in goes signInWithGoogle, then onActivityResult with RC_SIGN_IN, then
 * firebaseAuthWithGoogle, then updateUI. Every page change runs setBoomButton, which restyles the
 * buttons, counts toward an ad and shows a reconnect dialog when offline. list_buttons and titles
 * are indexed by pager position, so their order must match the fragment order in initialisePaging.
 */
package quadalin.hype;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brouding.simpledialog.SimpleDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class MainActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener{

    /**
     * Built lazily the first time setBoomButton finds no network, then reused for every later
     * offline page change.
     */
    SimpleDialog.Builder dialog_online;

    ImageButton pers;
    User user;
    WebView webview;

    private FirebaseAuth mAuth;
    ViewPager pager;

    // инициализация клиента для авторизации
    GoogleApiClient mGoogleApiClient;

    // код запроса входа и тег логов
    private static final int RC_SIGN_IN = 666;
    private static final String TAG = "MainActivityLog";

    // игровые кнопки
    int[] list_buttons = new int[]{R.id.button_shop, R.id.button_chips, R.id.pers, R.id.button_clan, R.id.button_other};
    /**
     * Index 2 in both arrays is the room page, and R.id.pers at that index is styled through
     * alpha, not background, in restoreButton and setBoomButton.
     */
    String[] titles = new String[]{"Магазин", "Фишки", "Комната", "Игры", "Другое"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webview = (WebView)findViewById(R.id.browser);

        dialog_online = null;

        pers = (ImageButton)findViewById(R.id.pers);



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Комната");
        setSupportActionBar(toolbar);

        // подгрузим данные в profile интерфейс
        user = new User(this);
        updateMoney();

        // проверим можно ли использовать игровые возможности ?
        if(user.getPlay()) {
            // The flag only decides what fills page 2; the other four pages are the same in both
            // cases.
            initialisePaging(true);
        } else {
            initialisePaging(false);
        }

        // уведомления
        String lang = Locale.getDefault().getLanguage();
        // Only Russian and English locales get a language topic; every device also joins "all", so
        // a French device receives only "all" messages.
        if(lang.equals("ru")) FirebaseMessaging.getInstance().subscribeToTopic("ru");
        if(lang.equals("en")) FirebaseMessaging.getInstance().subscribeToTopic("en");
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        mAuth = FirebaseAuth.getInstance();

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's start and
        // stop and routes connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

    }

    public void initialisePaging(boolean play) {

        List<Fragment> fragments = new Vector<Fragment>();
        fragments.add(Fragment.instantiate(this, ShopFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, ChipsFragment.class.getName()));

        if(play) {
            fragments.add(Fragment.instantiate(this, PlayFragment.class.getName()));
        } else {
            fragments.add(Fragment.instantiate(this, ProfileFragment.class.getName()));
        }

        fragments.add(Fragment.instantiate(this, ClanFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, ExtraFragment.class.getName()));

        PagerAdapter mPagerAdapter = new GameAdapter(super.getSupportFragmentManager(), fragments);
        mPagerAdapter.notifyDataSetChanged();
        pager = (ViewPager) super.findViewById(R.id.viewpager);
        pager.setAdapter(mPagerAdapter);
        // The page-change listener is attached only after this, so setBoomButton is called
        // directly to set the title and highlight for the starting page.
        pager.setCurrentItem(2);
        setBoomButton(2);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // This method will be invoked when a new page becomes selected.
            public void onPageSelected(int position) {
                // Keeps title, button highlight, ad counter and offline check in step with every
                // page switch, whether by swipe or by button.
                setBoomButton(position);
            }

            // This method will be invoked when the current page is scrolled
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Called when the scroll state changes:
            //idle, dragging, settling.
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // A null user, meaning nobody is signed in, makes updateUI fall back to the default avatar
        // background.
        updateUI(currentUser);
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes a visible web view and drops its history; only when it is hidden does
        // back leave the activity.
        if(webview.getVisibility() == View.VISIBLE) {
            webview.clearHistory();
            webview.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public void updateUI(FirebaseUser fuser) {
        updateMoney();
        if (fuser != null) {
            // Clears the default background before loading, so the placeholder, the error image
            // and the photo drawn through CircleTransform are not layered over it.
            pers.setBackgroundResource(0);
            Picasso.with(this)
                    .load(fuser.getPhotoUrl())
                    .placeholder(R.drawable.ava)
                    .error(R.drawable.ava)
                    .transform(new CircleTransform())
                    .into(pers);
        } else {
            pers.setBackgroundResource(R.drawable.ava);
        }
    }

    // ---- GOOGLE
    public void signInWithGoogle() {
        // опция всплывающего окна для аунтефикации Google
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // The answer comes back through onActivityResult, matched by RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed or cancelled sign-in is ignored here with no message and no UI change.
            if (result.isSuccess()) {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
    }

    // авторизация через google
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        // Uses the ID token that requestIdToken in onCreate asked for; without that request the
        // token would be missing and the credential could not be built.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser fuser = mAuth.getCurrentUser();

                            if(fuser != null) {
                                // Copies the Firebase identity into the local User so other
                                // screens read it from there.
                                user.setUid(fuser.getUid());
                                user.setDisplayName(fuser.getDisplayName());
                                user.setProvider(fuser.getProviderId());
                            }

                            updateUI(fuser);


                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(MainActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                            // Resets the avatar to the default background after a failed sign-in.
                            updateUI(null);
                        }

                    }
                });
    }
    // ---- END GOOGLE


    // все кнопки не активны
    public void restoreButton() {
        for(int i = 0; i < list_buttons.length; i++) {
            ImageButton ib = (ImageButton)findViewById(list_buttons[i]);
            // Each slot gets back its own idle colour: red, blue, green and amber for indices 0,
            // 1, 3 and 4, while index 2 is only dimmed to 0.8 alpha.
            if(i == 0) ib.setBackgroundResource(R.drawable.round_red_button);
            if(i == 1) ib.setBackgroundResource(R.drawable.round_blue_button);
            if(i == 2) ib.setAlpha(0.8f);
            if(i == 3) ib.setBackgroundResource(R.drawable.round_green_button);
            if(i == 4) ib.setBackgroundResource(R.drawable.round_amber_button);
        }
    }

    // переключим активную вкладку
    public void setBoomButton(int position) {

        // кнопки
        restoreButton();

        // помменяем заголовок
        if(getSupportActionBar() != null) getSupportActionBar().setTitle(titles[position]);

        // активация кнопки
        ImageButton ib = (ImageButton)findViewById(list_buttons[position]);
        // position must be 0 to 4 to index titles and list_buttons; e.g. position 3 is first reset
        // to green by restoreButton, then turned blue-grey, and the title becomes "Игры".
        if(position != 2) {
            ib.setBackgroundResource(R.drawable.round_blue_grey_button);
        } else {
            ib.setAlpha(1.0f);
        }

        // алерт
        onAlertTime();

        // время показать рекламу ?
        if(!user.getDisableAds()) {
            int adCount = user.getAdCount();
            // With ads enabled, each page change raises the count until it reaches 30; from then
            // on every change calls showAd, since this method never lowers the count. From 29, one
            // change sets 30 and the next shows the ad.
            if(adCount >= 30) {
                showAd();
            } else {
                user.setAdCount(adCount + 1);
            }
        }

        // если нет сети
        if (!isOnline()) {

            // Builds the dialog once, but show runs on each offline page change.
            if(dialog_online == null) {

                // тип окна
                dialog_online =  new SimpleDialog.Builder(this)
                        .setTitle(getString(R.string.error_connection_title))
                        .setContent(getString(R.string.error_connection_description))
                        .setCancelable(false)
                        .setBtnConfirmText(getString(R.string.error_connection_confirm), true)
                        .setBtnConfirmTextColor("#de413e")
                        .onConfirm(new SimpleDialog.BtnCallback() {
                            @Override
                            public void onClick(@NonNull SimpleDialog dialog, @NonNull SimpleDialog.BtnAction which) {
                                // Finishing and relaunching the activity's own intent reruns
                                // onCreate, so pages, user data and connectivity are set up again
                                // from scratch.
                                Intent intent = getIntent();
                                finish();
                                startActivity(intent);
                            }
                        });
            }

            dialog_online.show();

        }

    }

    public void showShop(View v) {
        // onPageSelected runs setBoomButton once the page actually changes, so the counters and
        // checks in it run once per change.
        pager.setCurrentItem(0);
    }

    public void showChips(View v) {
        pager.setCurrentItem(1);
    }

    public void showProfile(View v) {
        // Page 2 holds whichever of PlayFragment or ProfileFragment initialisePaging chose.
        pager.setCurrentItem(2);
    }

    public void showClan(View v) {
        // Positions here must match list_buttons and the fragment order, so reordering pages means
        // changing all three together.
        pager.setCurrentItem(3);
    }

    public void showOther(View v) {
        pager.setCurrentItem(4);
    }

}
