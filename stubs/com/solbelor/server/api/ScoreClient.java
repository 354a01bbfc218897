/*
 * Stand-in for the game's score server (not rebuilt here): it keeps what is submitted in memory
 * and answers from it.
 */
package com.solbelor.server.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreClient
{
	public static ScoreClient service = new ScoreClient();

	/** The folder URL the flags are served from, one BMP file per country; none by default. */
	public static String flagBaseUrl;

	public static final class Entry
	{
		public final String name;
		public final String packageName;
		public final int score;
		public final String country;

		Entry(String name, String packageName, int score, String country)
		{
			this.name = name;
			this.packageName = packageName;
			this.score = score;
			this.country = country;
		}

		public String getFlagLink()
		{
			return flagBaseUrl == null ? null : flagBaseUrl + country + ".bmp";
		}
	}

	private final Map<String, String> names = new HashMap<String, String>();
	private final List<Entry> entries = new ArrayList<Entry>();

	public synchronized void saveName(String imei, String name) throws IOException
	{
		names.put(imei, name);
	}

	public synchronized void submitScore(String name, String packageName, int score,
			String country, String imei) throws IOException
	{
		entries.add(new Entry(name, packageName, score, country));
	}

	/** 1 + the number of higher scores of that package. */
	public synchronized int getRank(String packageName, int score) throws IOException
	{
		int rank = 1;
		for (Entry entry : entries) {
			if (entry.packageName.equals(packageName) && entry.score > score) {
				rank++;
			}
		}
		return rank;
	}

	/** A page of a package's scores, best first. */
	public synchronized List<Entry> getScores(String packageName, int offset, int count)
			throws IOException
	{
		List<Entry> scores = new ArrayList<Entry>();
		for (Entry entry : entries) {
			if (entry.packageName.equals(packageName)) {
				scores.add(entry);
			}
		}
		Collections.sort(scores, (a, b) -> b.score - a.score);
		return new ArrayList<Entry>(scores.subList(Math.min(offset, scores.size()),
				Math.min(offset + count, scores.size())));
	}
}
