package quadalin.hype;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a raw sound once and frees the player when it ends.
 */
class MediaPlayerWrapper {
    /**
     * Each call makes its own player, so sounds may overlap and no player is ever reused.
     */
    static void play(Context context, int raw) {
        // create returns null when the sound cannot be played; the game goes on silently.
        MediaPlayer mp = MediaPlayer.create(context, raw);
        if (mp == null) {
            return;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The player is released as soon as the sound ends, so it holds no resources
                // afterwards.
                player.release();
            }
        });
        mp.start();
    }
}
