/*
 * Stand-in for the splash ad server (not rebuilt here): it answers with the ad it has been given;
 * none given, an empty ad of version 0.
 */
package com.solbelor.highscore.service;

import com.solbelor.highscore.model.HighScoreList;

public final class AdDataService
{
	public static final class ScoreClient
	{
		private static HighScoreList ad;

		public static void setAd(HighScoreList given)
		{
			ad = given;
		}

		public static HighScoreList fetch(boolean portrait)
		{
			return ad != null ? ad : new HighScoreList();
		}
	}
}
