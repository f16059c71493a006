// Plain stand-in for Google Play Games (Games.Leaderboards / Achievements / Players). It never
// reaches Google: scores and unlocked achievements are kept in memory so tests can read what the
// game submitted. Like the real API, every call needs a connected (signed-in) client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    public static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

    /** The player the stand-in signs in as. */
    static final Player CURRENT_PLAYER = new Player("stand-in-player", "Stand-in Player");

    private Games() {
    }

    private static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    /** Empties the in-memory score and achievement store. */
    public static synchronized void resetStore() {
        Leaderboards.submitted.clear();
        Achievements.unlocked.clear();
    }

    public static final class Leaderboards {
        private static final Map<String, List<Long>> submitted = new LinkedHashMap<String, List<Long>>();

        private Leaderboards() {
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent(ACTION_VIEW_LEADERBOARDS);
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            checkConnected(client);
            synchronized (Games.class) {
                List<Long> scores = submitted.get(leaderboardId);
                if (scores == null) {
                    scores = new ArrayList<Long>();
                    submitted.put(leaderboardId, scores);
                }
                scores.add(score);
            }
        }

        /** Every score submitted to the leaderboard, in order (empty if none). */
        public static List<Long> getSubmittedScores(String leaderboardId) {
            synchronized (Games.class) {
                List<Long> scores = submitted.get(leaderboardId);
                return scores == null ? Collections.<Long>emptyList()
                        : Collections.unmodifiableList(new ArrayList<Long>(scores));
            }
        }
    }

    public static final class Achievements {
        private static final Set<String> unlocked = new LinkedHashSet<String>();

        private Achievements() {
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            checkConnected(client);
            return new Intent(ACTION_VIEW_ACHIEVEMENTS);
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            checkConnected(client);
            synchronized (Games.class) {
                unlocked.add(achievementId);
            }
        }

        public static Set<String> getUnlocked() {
            synchronized (Games.class) {
                return Collections.unmodifiableSet(new LinkedHashSet<String>(unlocked));
            }
        }
    }

    public static final class Players {
        private Players() {
        }

        public static String getCurrentPlayerId(GoogleApiClient client) {
            checkConnected(client);
            return CURRENT_PLAYER.getPlayerId();
        }

        /**
         * Always the same fixed player here, unlike the real API, which returns the player of the
         * signed-in account.
         */
        public static Player getCurrentPlayer(GoogleApiClient client) {
            checkConnected(client);
            return CURRENT_PLAYER;
        }
    }
}
