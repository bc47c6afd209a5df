// Plain stand-in for Google Play Games (a game service, not rebuilt here): unlocking sends the
// achievement id through a connected client, which keeps it in sentAchievements.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final Api API = new Api("Games.API");

    public static final AchievementsApi Achievements = new AchievementsApi();

    public static final class AchievementsApi {
        public void unlock(GoogleApiClient client, String id) {
            if (!client.isConnected()) {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            client.sentAchievements.add(id);
        }
    }
}
