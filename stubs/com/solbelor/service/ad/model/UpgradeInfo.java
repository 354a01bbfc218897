/*
 * Stand-in for the cross-promotion server's upgrade notice.
 */
package com.solbelor.service.ad.model;

public class UpgradeInfo
{
	public int version;
	public String title;
	public String text;
	public String url;
	public String backupUrl;
	public boolean forced;
}
