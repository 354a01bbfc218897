/*
 * Holds one player's name, rank and score, with rank and score starting at zero, and is linked to
 * its HighScore screen.
 */
package com.solbelor.gamebox;

final class ScoreEntry {
	String playerName;
	int rank;
	int score;
	final HighScore owner;

	ScoreEntry(HighScore owner) {
		this.owner = owner;
		this.rank = 0;
		this.score = 0;
	}
}
