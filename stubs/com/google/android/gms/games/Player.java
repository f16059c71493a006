// Plain stand-in for Google Play Games (Player).
package com.google.android.gms.games;

/**
 * A plain class here, while the real Player is an interface.
 */
public class Player {
    private final String playerId;
    private final String displayName;

    public Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
