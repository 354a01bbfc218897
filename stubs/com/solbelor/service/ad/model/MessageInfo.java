/*
 * Stand-in for the cross-promotion server's message notice.
 */
package com.solbelor.service.ad.model;

public class MessageInfo
{
	public int version;
	public String title;
	public String text;
	public String url;
}
