package quadalin.hype;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * What a player does in the tests: opens the app, taps views, list rows and dialog buttons.
 */
class Player {

    /**
     * Runs MainActivity through its whole setup, then runs what is due, so the first page is
     * settled before a test reads it.
     */
    static MainActivity start() {
        // Frames come with the clock, as on a device, so endless animations let idle() end.
        ShadowChoreographer.setPaused(true);
        // One frame every 16 ms, as on a 60 Hz display.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The fragment on the given page of the main pager. */
    static Fragment page(MainActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        return ((GameAdapter) pager.getAdapter()).getFragment(position);
    }

    /** Runs what the main thread has due, and lets short animations end. */
    static void idle() {
        // The clock moves 500 ms, so anything posted with a longer delay stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Taps the view, then draws the screen twice while it is up, as a device does after a tap: the first frame
     * starts or steps the animations (a page's scroll, a dialog's fade), the second ends them.
     */
    static void tap(View view) {
        // The root is taken before the click, because the click may close a dialog and detach the
        // view.
        View screen = view.getRootView();
        view.performClick();
        idle();
        // A tap that closed its dialog leaves nothing to draw.
        for (int frame = 0; frame < 2 && screen.isAttachedToWindow(); frame++) {
            // Robolectric has no surface to draw on, so the frame time is set by hand.
            Object attachInfo = ReflectionHelpers.getField(screen, "mAttachInfo");
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            idle();
        }
    }

    /**
     * Sends a down and an up 50 ms apart at the row's centre, so the list's own touch handling
     * picks the row. The row must be laid out, because findViewByPosition gives null otherwise.
     */
    static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The first view under root, depth first, that is a TextView showing exactly text. */
    static TextView findText(View root, String text) {
        // contentEquals compares characters, so styled text matches as well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the button with this text in the newest dialog. */
    static void tapInDialog(String button) {
        tap(findText(dialog().getWindow().getDecorView(), button));
    }
}
