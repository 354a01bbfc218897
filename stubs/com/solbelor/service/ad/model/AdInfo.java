/*
 * Stand-in for the cross-promotion server's answer: the ads, the chance of the banner, and an
 * upgrade or message notice.
 */
package com.solbelor.service.ad.model;

import java.util.List;

public class AdInfo
{
	public List adList;
	public int bannerChance;
	public UpgradeInfo upgradeInfo;
	public MessageInfo msgInfo;
}
