/*
 * Stand-in for the cross-promotion server (not rebuilt here): it answers with the AdInfo it has
 * been given (none given: no ads and no notice) and keeps the reports it receives.
 */
package com.solbelor.service.ad.api;

import com.solbelor.service.ad.model.AdInfo;
import com.solbelor.service.error.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdApi
{
	private static AdInfo adInfo;

	/** Each report as "packageName deviceId action type", or "packageName deviceId first-run". */
	public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	public static void setAdInfo(AdInfo info)
	{
		adInfo = info;
	}

	public static AdInfo getAdInfo(String deviceId, String language, String country, int sdkInt,
			String packageName) throws ApiException
	{
		return adInfo != null ? adInfo : new AdInfo();
	}

	public static void reportFirstRun(String packageName, String deviceId) throws ApiException
	{
		reports.add(packageName + " " + deviceId + " first-run");
	}

	public static void reportAction(String packageName, String deviceId, String action, int type)
			throws ApiException
	{
		reports.add(packageName + " " + deviceId + " " + action + " " + type);
	}
}
