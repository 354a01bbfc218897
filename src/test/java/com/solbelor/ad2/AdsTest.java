/*
 * Robolectric tests of the ad features across the game: the ad view's visibility in each game
 * state, the banner shown after a finished round, banner rows built on a background thread, the
 * message and upgrade dialogs, and the splash ad's download and market link. Most tests reset
 * shared state with GameHarness.fresh, feed data through AdApi.setAdInfo or
 * AdDataService.ScoreClient.setAd, and read what the code sent from AdApi.reports.
 */
package com.solbelor.ad2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solbelor.glassblast.FirstPage;
import com.solbelor.glassblast.GameHarness;
import com.solbelor.glassblast.R;
import com.solbelor.glassblast.scene.ClassicRunningScene;
import com.solbelor.highscore.model.HighScoreList;
import com.solbelor.highscore.service.AdDataService;
import com.solbelor.common.storage.Prefs;
import com.solbelor.service.ad.api.AdApi;
import com.solbelor.service.ad.model.AdInfo;
import com.solbelor.service.ad.model.AppAdItem;
import com.solbelor.service.ad.model.MessageInfo;
import com.solbelor.service.ad.model.UpgradeInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * The Robolectric application, used as the context for preferences, secure settings and the
	 * package manager shadow.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void adViewShowsOnMenuAndPauseAndHidesInChallengePlay() throws Exception {
		// The ad starts visible on the menu, and the test checks it after each move between the
		// states 1, 2 and 3 that game.state() reports.
		GameHarness game = GameHarness.start();
		View ad = game.activity.adView;
		assertEquals(View.VISIBLE, ad.getVisibility());
		game.tap(141, 590);
		game.tap(248, 398);
		assertEquals(2, game.state());
		assertEquals(View.GONE, ad.getVisibility());
		game.tap(470, 20);
		game.tap(403, 700);
		assertEquals(3, game.state());
		assertEquals(View.VISIBLE, ad.getVisibility());
		game.frames(12);
		game.tap(370, 436);
		assertEquals(2, game.state());
		assertEquals(View.GONE, ad.getVisibility());
		// The back key is sent with a null KeyEvent; the frames and the tap that follow lead back
		// to state 1, where the ad shows again.
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		game.frames(12);
		game.tap(240, 436);
		assertEquals(1, game.state());
		assertEquals(View.VISIBLE, ad.getVisibility());
	}

	/**
	 * The name is the last dot-separated part of the package, e.g. com.example.puzzle gives
	 * puzzle; the item also gets a market url and an http backup url.
	 */
	private static AppAdItem item(String packageName) {
		AppAdItem item = new AppAdItem();
		item.packageName = packageName;
		item.name = packageName.substring(packageName.lastIndexOf('.') + 1);
		item.description = "another puzzle";
		item.url = "market://details?id=" + packageName;
		item.backupUrl = "http://example.com/" + item.name;
		return item;
	}

	/** The splash loads the ads: waits until its loader has reported the first run. */
	private static FirstPage splashWithAds(AdInfo info) throws InterruptedException {
		GameHarness.fresh();
		// Set before the splash starts, so the loader it triggers reads this info.
		AdApi.setAdInfo(info);
		FirstPage splash = GameHarness.splash();
		GameHarness.waitFor(() -> AdApi.reports.size() > 0);
		return splash;
	}

	@Test
	public void aFinishedRoundShowsTheBannerWhoseRowsOpenAndReportTheirGame() throws Exception {
		// Fixes the device id, which appears as the second word of each report below.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		Prefs.putBoolean(app, "isfirstrun", false);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		// Installed on the device, and the assertion below expects the banner to show only the
		// other item, one row out of two.
		shadowOf(app.getPackageManager()).installPackage(installed);
		AdInfo info = new AdInfo();
		info.adList = new ArrayList(List.of(item("com.example.installed"), item("com.example.puzzle")));
		info.bannerChance = 100;
		GameHarness game = GameHarness.load(splashWithAds(info));

		game.continueClassic();
		GameHarness.lay(ClassicRunningScene.blocks, GameHarness.withLastRows("21212121", "12121212"));
		game.finishRound(false);
		// The banner appears asynchronously, so the test waits until it is the latest dialog.
		GameHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BannerDialog);
		BannerDialog banner = (BannerDialog) ShadowDialog.getLatestDialog();
		assertTrue(banner.isShowing());
		ListView rows = (ListView) banner.findViewById(R.id.game_list);
		assertEquals(1, rows.getAdapter().getCount());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("puzzle", ((TextView) row.findViewById(R.id.game_name)).getText().toString());

		// no store on this device: the backup address opens
		shadowOf(app).checkActivities(true);
		// Only this http intent resolves, to a made-up browser; with checkActivities(true) any
		// intent that does not resolve fails to start, so the market url cannot open.
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/puzzle"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
		// Cleared so the report list holds only what the download click sends.
		AdApi.reports.clear();
		row.findViewById(R.id.download).performClick();
		assertEquals(web.getData(), shadowOf(game.activity).getNextStartedActivity().getData());
		// Report format: game package, device id, advertised package, then 1 for this click.
		assertEquals(List.of("com.solbelor.glassblast device-1 com.example.puzzle 1"), AdApi.reports);

		// Clicking the row itself closes the banner, opens the same backup address and adds a
		// second report.
		rows.performItemClick(row, 0, 0);
		assertFalse(banner.isShowing());
		assertEquals(web.getData(), shadowOf(game.activity).getNextStartedActivity().getData());
		assertEquals(2, AdApi.reports.size());
	}

	@Test
	public void bannerRowsAreBuiltOffTheUiThreadAndARecycledRowShowsItsNewGame() throws Exception {
		// No game is started here; a bare Activity hosts the dialog.
		GameHarness.fresh();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerDialog banner = new BannerDialog(activity);
		banner.setAdItems(List.of(item("com.example.puzzle"), item("com.example.blocks")));
		// the UI thread's looper is not run: the icons load and the rows are built without it
		long end = System.currentTimeMillis() + 5000;
		// Waits up to 5000 ms in 20 ms steps, because the adapter stays null until the background
		// work sets it.
		while (banner.adapter == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertNotNull(banner.adapter);

		ListView rows = (ListView) banner.findViewById(R.id.game_list);
		View row = banner.adapter.getView(0, null, rows);
		// Row 0's view is passed as the convertView for position 1, so the check covers a reused
		// view getting the new name and a download click that reports the new package.
		View recycled = banner.adapter.getView(1, row, rows);
		assertEquals("blocks", ((TextView) recycled.findViewById(R.id.game_name)).getText().toString());
		recycled.findViewById(R.id.download).performClick();
		assertTrue(AdApi.reports.get(0).endsWith("com.example.blocks 1"));
	}

	@Test
	public void aNewMessageShowsOnceAndTheFirstRunSkipsTheUpgrade() throws Exception {
		// Both a message and a newer upgrade are offered, and on a first run the message is the
		// one expected.
		AdInfo info = new AdInfo();
		info.msgInfo = new MessageInfo();
		info.msgInfo.version = 2;
		info.msgInfo.title = "News";
		info.upgradeInfo = new UpgradeInfo();
		info.upgradeInfo.version = 5;
		GameHarness.fresh();
		AdApi.setAdInfo(info);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// what AdManager.loadAds runs on its thread, then what GameStartTask shows
		new AdInfoLoader(app).run();
		// After fresh, the loader is expected to send exactly one report, ending in first-run.
		assertEquals(1, AdApi.reports.size());
		assertTrue(AdApi.reports.get(0).endsWith("first-run"));
		AdManager.showMessage(activity);
		MessageDialog message = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(message.isShowing());
		assertEquals("Message", ((TextView) message.findViewById(R.id.msg_notice_title)).getText().toString());
		assertEquals("News", ((TextView) message.findViewById(R.id.msg_title)).getText().toString());
		// Showing the message stores its version, 2, and that stored version is why the second
		// showMessage below opens no new dialog.
		assertEquals(2, Prefs.getInt(app, "banner_ad_msg_version", 0));
		message.findViewById(R.id.ok).performClick();
		assertFalse(message.isShowing());

		AdManager.showMessage(activity);
		// The latest dialog is still the first one, so no second message was built.
		assertSame(message, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aNewerUpgradeShowsInsteadAndAForcedOneStaysOnBack() throws Exception {
		// Not a first run, so the forced upgrade is expected instead of the message.
		Prefs.putBoolean(app, "banner_ad_first_run", false);
		AdInfo info = new AdInfo();
		info.msgInfo = new MessageInfo();
		info.msgInfo.version = 2;
		info.upgradeInfo = new UpgradeInfo();
		info.upgradeInfo.version = 5;
		info.upgradeInfo.title = "Version 5";
		info.upgradeInfo.forced = true;
		GameHarness.fresh();
		AdApi.setAdInfo(info);
		FirstPage splash = GameHarness.splash();
		// Waits until the message background is set before the game loads.
		GameHarness.waitFor(() -> AdAssets.messageBackground != null);
		GameHarness.load(splash);

		MessageDialog upgrade = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(upgrade.isShowing());
		assertEquals("Upgrade", ((TextView) upgrade.findViewById(R.id.msg_notice_title)).getText().toString());
		assertEquals("Version 5", ((TextView) upgrade.findViewById(R.id.msg_title)).getText().toString());
		// A true return means the back key was consumed, and the forced upgrade stays showing.
		assertTrue(upgrade.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(upgrade.isShowing());
		// The message version, 2, was never stored, because only the upgrade showed.
		assertEquals(0, Prefs.getInt(app, "banner_ad_msg_version", 0));
	}

	@Test
	public void splashAdDownloadsThenShowsItsButtonWhichOpensTheMarket() throws Exception {
		// The ad image is a copy of the test resource flag.bmp, reached through a file: URI.
		File image = Files.createTempFile("ad", ".bmp").toFile();
		Files.copy(getClass().getResourceAsStream("/flag.bmp"), image.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Deleted so the download below has to write the file again.
		new File("/sdcard/.gameAd/AD_PORTRAIT.jpg").delete();
		// Going by the assertions below, totalCount 3 comes back as the saved ad version,
		// entries[0] is the image address and nextToken is the advertised package.
		HighScoreList ad = new HighScoreList();
		ad.totalCount = 3;
		ad.pageSize = 1;
		ad.entries.add(image.toURI().toString());
		ad.nextToken = "com.example.puzzle";
		GameHarness.fresh();
		AdDataService.ScoreClient.setAd(ad);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

		// the splash reads the ad's version while its download runs: whether this first one
		// already shows it depends on which is first, so only the next splash is checked
		GameHarness.splash();
		// Waits for the version preference to reach 3, then expects the image file under
		// /sdcard/.gameAd.
		GameHarness.waitFor(() -> app.getSharedPreferences("game_ad_version_preference", 0)
				.getInt("game_ad_version", -1) == 3);
		assertTrue(new File("/sdcard/.gameAd/AD_PORTRAIT.jpg").exists());

		FirstPage next = GameHarness.splash();
		View download = next.findViewById(R.id.game_download);
		assertEquals(View.VISIBLE, download.getVisibility());
		assertNotNull(next.findViewById(R.id.first_page_image).getBackground());
		AdApi.reports.clear();
		download.performClick();
		// The download button opens a market search for the package given in nextToken.
		assertEquals("http://market.android.com/search?q=pname:com.example.puzzle",
				shadowOf(next).getNextStartedActivity().getDataString());
		// This click's report ends in 0, where the banner's click ended in 1, and it arrives
		// asynchronously, so the test waits for it.
		GameHarness.waitFor(() -> AdApi.reports.contains("com.solbelor.glassblast device-1 com.example.puzzle 0"));

		assertEquals(View.GONE, GameHarness.splash().findViewById(R.id.game_download).getVisibility());
	}
}
