// Plain stand-in for Google Play Games (the older GamesClient API); it never reaches Google.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GamesClient {
    private final GoogleApiClient apiClient;

    public GamesClient(GoogleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public Intent getAllLeaderboardsIntent() {
        return Games.Leaderboards.getAllLeaderboardsIntent(apiClient);
    }

    public Intent getAchievementsIntent() {
        return Games.Achievements.getAchievementsIntent(apiClient);
    }
}
