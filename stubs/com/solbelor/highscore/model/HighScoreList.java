/*
 * Stand-in for the splash ad server's answer: totalCount is the ad's version, pageSize how many
 * of the image URLs in entries to download, nextToken the advertised package.
 */
package com.solbelor.highscore.model;

import java.util.ArrayList;
import java.util.List;

public class HighScoreList
{
	public int totalCount;
	public int pageSize;
	public List<String> entries = new ArrayList<String>();
	public String nextToken;
}
