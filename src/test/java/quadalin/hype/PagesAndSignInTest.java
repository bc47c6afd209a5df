/*
 * Drives MainActivity through Robolectric with Player's taps and a fake drag, and checks what page
 * changes, the rating prompt and Google and Firebase sign-in do to the screen and to the values
 * User reads. Each test gets a freshly built activity and a User over it from start(). signOut()
 * then sets the device account and Firebase user test hooks back to null. Page changes are
 * measured through the ad count, read before and after. The sign-in tests share signIn(), which
 * answers the sign-in screen with RESULT_OK and leaves the outcome to whichever account and
 * Firebase user the test set up.
 */
package quadalin.hype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PagesAndSignInTest {
    /**
     * Reassigned before every test. Values written through user are seen by the running activity,
     * which the ad and rating tests rely on.
     */
    MainActivity activity;
    User user;
    ViewPager pager;

    @Before
    public void start() {
        // Player.start builds and sets up the activity and idles the main looper, so the pager,
        // title and buttons are ready before the first tap.
        activity = Player.start();
        user = new User(activity);
        pager = (ViewPager) activity.findViewById(R.id.viewpager);
    }

    @After
    public void signOut() {
        // Runs after each test, even a failing one, so an account set for one sign-in test never
        // reaches the next.
        GoogleApiClient.setDeviceAccountForTest(null);
        FirebaseAuth.addUserForTest(null, null);
    }

    /**
     * Returns the drawable resource id the view's background was inflated from, read through its
     * shadow, so it can be compared with R.drawable ids.
     */
    int background(int button) {
        return shadowOf(activity.findViewById(button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void buttonsAndSwipesChangeThePageTitleAndLitButtonCountingEachChangeOnce() {
        // Read first so only this test's changes count: the shop tap, the room tap and the drag
        // are three changes, hence ads + 3 at the end.
        int ads = user.getAdCount();
        Player.tap(activity.findViewById(R.id.button_shop));
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Магазин", activity.getSupportActionBar().getTitle());
        assertEquals(R.drawable.round_blue_grey_button, background(R.id.button_shop));
        // The pers view is dimmed to 0.8 while another page shows and goes back to 1 on its own
        // page.
        assertEquals(0.8f, activity.findViewById(R.id.pers).getAlpha(), 0.001);
        assertEquals(ads + 1, user.getAdCount());

        Player.tap(activity.findViewById(R.id.pers));
        assertEquals("Комната", activity.getSupportActionBar().getTitle());
        assertEquals(R.drawable.round_red_button, background(R.id.button_shop));
        assertEquals(1f, activity.findViewById(R.id.pers).getAlpha(), 0.001);

        // A negative drag moves the content left, toward the next page; from the room, page 2, the
        // pager settles on page 3. idle lets the settle scroll and the page-change handling run
        // before the checks.
        pager.beginFakeDrag();
        pager.fakeDragBy(-200);
        pager.endFakeDrag();
        Player.idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Игры", activity.getSupportActionBar().getTitle());
        assertEquals(R.drawable.round_blue_grey_button, background(R.id.button_clan));
        assertEquals(ads + 3, user.getAdCount());
    }

    @Test
    public void theThirtiethChangeShowsAnAdUnlessAdsWereBoughtOff() {
        // At a count of 30, the next change shows the ad dialog and sets the count back to 0
        // instead of adding one.
        user.setAdCount(30);
        Player.tap(activity.findViewById(R.id.button_chips));
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Реклама"));
        assertEquals(0, user.getAdCount());

        user.setDisableAds(true);
        user.setAdCount(30);
        // With ads bought off, an unchanged dialog count shows the tap opened no dialog, and the
        // count stays at 30 rather than advancing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Player.tap(activity.findViewById(R.id.button_clan));
        assertEquals(30, user.getAdCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void offlineAChangeOffersToRetryWhichRestartsTheActivity() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Player.tap(activity.findViewById(R.id.button_shop));
        // Exactly one dialog, the no-connection one, has been shown in this test.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Нет соединения"));

        Player.tapInDialog("Повторить");
        // Retry finishes this activity and starts MainActivity again.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void threeHoursInTheRatingPromptAsksUntilAnswered() {
        // getTime() counts seconds, so 3 * 3600 is three hours; one second more puts the alert
        // time just past that mark.
        user.setAlertTime(activity.getTime() - 3 * 3600 - 1);
        Player.tap(activity.findViewById(R.id.button_shop));
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Понравилась игра?"));
        Player.tapInDialog("Не нравится");
        // Either answer sets the alert time to -1, and at -1 later changes show no prompt, as the
        // next tap checks.
        assertEquals(-1, user.getAlertTime());
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Спасибо за отзыв!"));

        int dialogs = ShadowDialog.getShownDialogs().size();
        Player.tap(activity.findViewById(R.id.pers));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        user.setAlertTime(activity.getTime() - 3 * 3600 - 1);
        Player.tap(activity.findViewById(R.id.button_shop));
        Player.tapInDialog("Нравится");
        assertEquals(-1, user.getAlertTime());
        // The positive answer opens the app's own store page with an ACTION_VIEW intent.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=quadalin.hype", store.getDataString());
    }

    /** Taps the sign-in button on the last page and answers the sign-in screen. */
    void signIn() {
        Player.tap(activity.findViewById(R.id.button_other));
        Player.tap(Player.page(activity, 4).getView().findViewById(R.id.sign_in_button));
        // The tap starts an activity for result; Robolectric records it instead of opening it.
        ShadowActivity.IntentForResult signInScreen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GoogleSignInApi.ACTION_SIGN_IN, signInScreen.intent.getAction());
        // Returns RESULT_OK with an empty intent; idle then runs what the result queued on the
        // main thread before the caller checks.
        shadowOf(activity).receiveResult(signInScreen.intent, Activity.RESULT_OK, new Intent());
        Player.idle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSignedInAccountIsSavedAndItsAvatarLoadsRound() throws Exception {
        // The account's photo: an opaque square.
        Bitmap square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes this bitmap hold real pixels for the corner and
        // centre checks below.
        square.eraseColor(Color.BLUE);
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The account's id token matches the Firebase user's token, so Firebase accepts the
        // sign-in.
        GoogleApiClient.setDeviceAccountForTest(new GoogleSignInAccount("g-1", "id-token"));
        FirebaseAuth.addUserForTest("id-token", new FirebaseUser("uid-1", "Игрок", "firebase", Uri.fromFile(photo)));
        signIn();

        assertEquals("uid-1", user.getUid());
        assertEquals("Игрок", user.getDisplayName());
        assertEquals("firebase", user.getProvider());
        ImageButton pers = (ImageButton) activity.findViewById(R.id.pers);
        // After sign-in the default background is removed.
        assertNull(pers.getBackground());
        Bitmap avatar = null;
        // The photo loads off the main thread, so this polls up to 50 times 100 ms, five seconds,
        // until the placeholder is replaced by Picasso's drawable.
        for (int wait = 0; wait < 50 && avatar == null; wait++) {
            Thread.sleep(100);
            Player.idle();
            if (pers.getDrawable().getClass().getSimpleName().equals("PicassoDrawable")) {
                avatar = ((BitmapDrawable) pers.getDrawable()).getBitmap();
            }
        }
        assertNotNull(avatar);
        // A transparent corner and a blue centre show the square photo was cut to a circle.
        assertEquals(Color.TRANSPARENT, avatar.getPixel(0, 0));
        assertEquals(Color.BLUE, avatar.getPixel(32, 32));
    }

    @Test
    public void aSignInThatFirebaseRefusesSaysSoAndKeepsTheDefaultAvatar() {
        // No Firebase user is added for this token, so Firebase refuses it.
        GoogleApiClient.setDeviceAccountForTest(new GoogleSignInAccount("g-1", "id-token"));
        signIn();

        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.getUid());
        // The pers view keeps its default ava background.
        assertEquals(R.drawable.ava, background(R.id.pers));
    }

    @Test
    public void withNoAccountOnTheDeviceSignInDoesNothing() {
        // With no device account set, the sign-in result changes nothing: no toast, no uid, the
        // activity stays open.
        signIn();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", user.getUid());
        assertFalse(activity.isFinishing());
    }
}
