/*
 * A started service that watches the saved hype session through User. Each start cancels any
 * pending check and checks at once. While time is left, a Handler posts the next check. The
 * service stops itself when there is no session, when the player was already told, or right after
 * posting the notification.
 */
package quadalin.hype;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

/**
 * Runs while a hype session runs; when its time is up it tells the player once, by a
 * notification, and marks send_notify so that it does not tell twice.
 */
public class MyService extends Service {
    private static final String CHANNEL = "hype";
    private static final int NOTIFY_ID = 1;

    private final Handler handler = new Handler();
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkSession();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing a pending check first keeps a single chain of checks when the service is
        // started again while running.
        handler.removeCallbacks(check);
        checkSession();
        // START_STICKY asks the system to restart the service if it is killed. The intent is never
        // read, because each check reloads the saved session.
        return START_STICKY;
    }

    private void checkSession() {
        User user = new User(this);
        // Nothing is left to watch: either no session is running, or the notification was already
        // sent.
        if (!user.getPlay() || user.getSendNotify()) {
            stopSelf();
            return;
        }
        // Seconds left equal session start plus delay minus now. With a start of 1000, a delay of
        // 600 and now at 1550, 50 are left and the next check comes in 10 s. At 1605 the value is
        // -5 and the notification goes out.
        long left = user.getPlayTime() + user.getPlayTimeDelay() - System.currentTimeMillis() / 1000;
        if (left > 0) {
            // Taps on the smile bring the end nearer, so the time is read again at least every
            // ten seconds.
            handler.postDelayed(check, Math.min(left, 10) * 1000);
            return;
        }
        notifyTimeUp();
        // Saved, so every later start stops at the check above instead of notifying again.
        user.setSendNotify(true);
        stopSelf();
    }

    private void notifyTimeUp() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android 8 on, a notification must name a channel. Creating a channel that already
        // exists leaves it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // Tapping the notification opens MainActivity, and setAutoCancel removes the notification
        // after the tap.
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Хайп готов!")
                .setContentText("Время вышло: забери результаты.")
                .setContentIntent(open)
                .setAutoCancel(true);
        // The fixed id makes a new notification replace an earlier one rather than stack beside
        // it.
        nm.notify(NOTIFY_ID, builder.build());
    }

    @Override
    public void onDestroy() {
        // The pending check is dropped so that no callback runs after the service is destroyed.
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service only runs when started; binding to it gives no interface.
        return null;
    }
}
