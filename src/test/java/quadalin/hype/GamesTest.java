/*
 * Robolectric tests of the games page at pager position 3: two chests, and two HTML games that run
 * in the activity's WebView and call the app through a JavaScript bridge named "app". Each test
 * starts a fresh app and opens the page with button_clan. wealth sums every currency, because the
 * prizes vary in kind.
 */
package quadalin.hype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    MainActivity activity;
    User user;
    View games;
    WebView webView;

    @Before
    public void openGames() {
        activity = Player.start();
        user = new User(activity);
        Player.tap(activity.findViewById(R.id.button_clan));
        games = Player.page(activity, 3).getView();
        webView = (WebView) activity.findViewById(R.id.browser);
    }

    long wealth() {
        return user.getGold() + user.getGem() + user.getRating();
    }

    /** Calls the "app" bridge as a page's script does. */
    Object bridge(String method, Object... args) throws Exception {
        // Robolectric's WebView shadow keeps the object registered under "app". The first public
        // method with a matching name is invoked, so overloads are not told apart, and an unknown
        // name throws NoSuchMethodException.
        Object app = shadowOf(webView).getJavascriptInterface("app");
        for (Method m : app.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // setAccessible lets the call go through even when the bridge's own class is not
                // public.
                m.setAccessible(true);
                return m.invoke(app, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void theFreeChestGivesAPrizeEverySixHoursAndSaysHowLongToWait() {
        long before = wealth();
        Player.tap(games.findViewById(R.id.card_chest_1));
        assertTrue(wealth() > before);
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Сюрприз!"));
        String left = ((TextView) games.findViewById(R.id.chest_1_open)).getText().toString();
        // Both 359 and 360 minutes are accepted, since the clock may tick between opening the
        // chest and reading the label.
        assertTrue(left, left.equals("359 мин") || left.equals("360 мин"));

        long after = wealth();
        Player.tap(games.findViewById(R.id.card_chest_1));
        assertEquals(after, wealth());
        String wait = ShadowToast.getTextOfLatestToast();
        // The toast gives hours and seconds left. It reads 6 hours or 5 hours 59 minutes,
        // depending on the clock.
        assertTrue(wait, wait.matches("(6 часов|5 часов 59 минут) .*секунд"));

        // Moves the last opening 6 × 3600 + 1 seconds back, just past six hours, so the free chest
        // is ready again.
        user.setFreeChestTime(activity.getTime() - 6 * 3600 - 1);
        Player.tap(games.findViewById(R.id.card_chest_1));
        assertTrue(wealth() > after);
    }

    @Test
    public void thePaidChestTakes290GemsForAPremiumPrize() {
        Player.tap(games.findViewById(R.id.card_chest_2));
        Player.tapInDialog("Подтвердить");
        // A fresh start holds 149 gems, below the 290 price. The dialog reports the shortfall and
        // the gems stay untouched.
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Недостаточно средств"));
        assertEquals(149, user.getGem());

        user.setGem(300);
        Player.tap(games.findViewById(R.id.card_chest_2));
        Player.tapInDialog("Подтвердить");
        // 300 − 290 leaves 10 gems. Gold plus rating must rise by at least 250 above the fresh 980
        // gold.
        assertEquals(10, user.getGem());
        assertTrue(user.getGold() + user.getRating() >= 980 + 250);

        View room = Player.page(activity, 2).getView();
        // Opens up to 40 more chests, refilling 290 gems each time, until a prize lands in rating.
        // The rating label on page 2 must then show the same number.
        for (int taps = 0; taps < 40 && user.getRating() == 0; taps++) {
            user.setGem(290);
            Player.tap(games.findViewById(R.id.card_chest_2));
            Player.tapInDialog("Подтвердить");
        }
        assertTrue(user.getRating() > 0);
        assertEquals(String.valueOf(user.getRating()),
                ((TextView) room.findViewById(R.id.count_rating)).getText().toString());
    }

    @Test
    public void fortuneOpensInTheWebViewAndPlaysForGoldThroughTheBridge() throws Exception {
        Player.tap(games.findViewById(R.id.game_fortune));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("file:///android_asset/html/game_fortune.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(activity.getAssets().open("html/game_fortune.html"));
        assertNotNull(Player.findText(Player.dialog().getWindow().getDecorView(), "Идет загрузка..."));
        // onPageFinished is called by hand here, and the loading dialog must be gone afterwards.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertFalse(Player.dialog().isShowing());

        // The bridge returns gold as a long. Paying 100 gives 880, and winning 300 gives 1180;
        // each change must also reach the gold label.
        assertEquals(980L, bridge("getGold"));
        bridge("payForGold", 100);
        assertEquals(880, user.getGold());
        assertEquals("880", activity.getTextView(R.id.gold).getText().toString());
        bridge("winForGold", 300);
        assertEquals(1180, user.getGold());
        assertEquals("1180", activity.getTextView(R.id.gold).getText().toString());

        bridge("closeBrowser");
        // The WebView's hiding is checked only after Player.idle has run.
        Player.idle();
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void snakeOpensInTheWebViewAndBackHidesItBeforeLeaving() throws Exception {
        Player.tap(games.findViewById(R.id.game_snake));
        assertEquals("file:///android_asset/html/game_snake.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(activity.getAssets().open("html/game_snake.html"));
        assertEquals(View.VISIBLE, webView.getVisibility());

        // The first back press only hides the WebView and keeps the activity. The second one
        // finishes it.
        activity.onBackPressed();
        assertEquals(View.GONE, webView.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
