/*
 * Stand-in for one advertised game, as the cross-promotion server sends it.
 */
package com.solbelor.service.ad.model;

public class AppAdItem
{
	public String packageName;
	public String name;
	public String description;
	public String iconUrl;
	public String url;
	public String backupUrl;
}
