/*
 * Robolectric tests of the score features: submitting a finished round's score through the name
 * prompt, with a toast for success and for each kind of failure, and the HighScore list's paging,
 * own best and flag images. ScoreClient.service is replaced by subclasses that throw or block, so
 * each failure path can be driven from the test.
 */
package com.solbelor.gamebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.GameHarness;
import com.solbelor.glassblast.R;
import com.solbelor.glassblast.scene.ClassicRunningScene;
import com.solbelor.server.api.ScoreClient;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {
	/**
	 * The package the game submits under and the list asks for.
	 */
	private static final String GAME = "com.solbelor.glassblast";

	private final Application app = RuntimeEnvironment.getApplication();

	/** SUBMIT on the result screen, then OK in the name prompt with the given name. */
	private static void submit(GameHarness game, String name) {
		// Toasts are reset first so a new toast can be told from an old one.
		ShadowToast.reset();
		game.tap(110, 436);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) prompt.findViewById(R.id.input)).setText(name);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper's queued tasks before the caller checks toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void submitSendsTheScoreAndToastsTheRankOrWhyNot() throws Exception {
		// A submit needs the device id; the last case below empties it to get the error toast.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		// The saved name fills the prompt in advance, as the first check shows.
		Prefs.putString(app, "gamebox_name", "Ann");
		Prefs.putBoolean(app, "isfirstrun", false);
		GameHarness game = GameHarness.start();
		// Another device already has 5000 on the server, so the round's score of 100 ranks 2nd.
		ScoreClient.service.submitScore("Zed", GAME, 5000, "DE", "device-2");
		game.continueClassic();
		GameHarness.lay(ClassicRunningScene.blocks, GameHarness.withLastRows("21212121", "12121212"));
		game.finishRound(false);

		game.tap(110, 436);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ann", ((EditText) prompt.findViewById(R.id.input)).getText().toString());
		// Dismissed without OK, so nothing is sent here.
		prompt.dismiss();

		submit(game, "Bob");
		GameHarness.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("\nYour rank in global: 2", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Offset 1 skips the 5000 entry, so the first row is this submit.
		ScoreClient.Entry sent = ScoreClient.service.getScores(GAME, 1, 8).get(0);
		assertEquals("Bob", sent.name);
		assertEquals(100, sent.score);
		assertEquals("US", sent.country);
		// A successful submit also saves the score and name as the own best, and the name as the
		// prompt's next default.
		assertEquals(100, Prefs.getInt(app, "high_score", 0));
		assertEquals("Bob", Prefs.getString(app, "high_score_name", ""));
		assertEquals("Bob", Prefs.getString(app, "gamebox_name", ""));

		// An empty name gets the name-empty toast as soon as submit returns, without any wait.
		submit(game, "");
		assertEquals(app.getString(R.string.gamebox_name_empty), ShadowToast.getTextOfLatestToast());

		// A ScoreClient whose submit throws, so the submit_failed toast must follow.
		ScoreClient.service = new ScoreClient() {
			@Override
			public void submitScore(String name, String packageName, int score, String country,
					String imei) throws IOException {
				throw new IOException("the server is down");
			}
		};
		submit(game, "Bob");
		GameHarness.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(app.getString(R.string.submit_failed), ShadowToast.getTextOfLatestToast());

		// cancelled while the server works: its answer is dropped
		final CountDownLatch answer = new CountDownLatch(1);
		// getRank blocks on the latch, holding the worker thread until the dialog has been
		// cancelled.
		final ScoreClient slow = new ScoreClient() {
			@Override
			public int getRank(String packageName, int score) throws IOException {
				try {
					answer.await();
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				return super.getRank(packageName, score);
			}
		};
		ScoreClient.service = slow;
		submit(game, "Bob");
		// The dialog is cancelled first and the latch released after, so the server's answer
		// arrives after the cancel.
		ShadowDialog.getLatestDialog().cancel();
		answer.countDown();
		GameHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// A short sleep and a looper idle give any late post a chance to run before the check that
		// no toast appeared.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());

		// An empty device id counts as none and gives the imei error toast.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		submit(game, "Bob");
		assertEquals(app.getString(R.string.gamebox_get_imei_error), ShadowToast.getTextOfLatestToast());
	}

	/** The menu's SCORES button opens the list; it shows once loaded. */
	private static HighScore openScores(ScoreClient server) throws InterruptedException {
		GameHarness game = GameHarness.start();
		ScoreClient.service = server;
		game.tap(360, 708);
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		// The package_name extra tells HighScore.onCreate which game's scores to fetch.
		assertEquals(GAME, intent.getStringExtra("package_name"));
		HighScore list = Robolectric.buildActivity(HighScore.class, intent).setup().get();
		// showScores hides the spinner in both its branches, so this marks the end of a load
		// whether it worked or not.
		GameHarness.waitFor(() -> list.loadingProgress.getVisibility() == View.GONE);
		return list;
	}

	private static HashMap row(HighScore list, int position) {
		// Each item is a HashMap built in HighScore.loadScores, with the keys flag_link, name,
		// rank and score.
		return (HashMap) list.getListAdapter().getItem(position);
	}

	@Test
	public void highScoresShowBestFirstEightAPageWithTheOwnBest() throws Exception {
		Prefs.putInt(RuntimeEnvironment.getApplication(), "high_score", 550);
		Prefs.putString(RuntimeEnvironment.getApplication(), "high_score_name", "Me");
		ScoreClient server = new ScoreClient();
		// Ten players score 100 to 1000, so P9 leads with 1000, and the own best of 550 ranks 6th
		// behind 1000, 900, 800, 700 and 600.
		for (int i = 0; i < 10; i++) {
			server.submitScore("P" + i, GAME, 100 * (i + 1), "US", "device-" + i);
		}
		// A score for another game, high enough that it would lead the list if the server did not
		// filter by package.
		server.submitScore("Other", "com.other.game", 9999, "US", "device-x");
		HighScore list = openScores(server);

		ListAdapter adapter = list.getListAdapter();
		assertEquals(8, adapter.getCount());
		assertEquals("P9", row(list, 0).get("name"));
		assertEquals(1000, row(list, 0).get("score"));
		assertEquals(8, row(list, 7).get("rank"));
		assertEquals(View.VISIBLE, adapter.getView(2, null, list.getListView()).findViewById(R.id.rank_img).getVisibility());
		assertEquals(View.GONE, adapter.getView(3, null, list.getListView()).findViewById(R.id.rank_img).getVisibility());
		assertEquals("Me  Rank:6  Score:550", ((TextView) list.findViewById(R.id.own_score)).getText().toString());

		list.findViewById(R.id.next).performClick();
		// Next moves offset to 8, which leaves the two lowest scores: P1 at rank 9, then P0.
		GameHarness.waitFor(() -> list.getListAdapter().getCount() == 2);
		assertEquals("P1", row(list, 0).get("name"));
		assertEquals(9, row(list, 0).get("rank"));

		list.findViewById(R.id.previous).performClick();
		GameHarness.waitFor(() -> list.getListAdapter().getCount() == 8);
		// A second previous at offset 0 is expected to keep offset 0 and reload page one.
		list.findViewById(R.id.previous).performClick();
		GameHarness.waitFor(() -> list.loadingProgress.getVisibility() == View.GONE);
		assertEquals(0, list.offset);
		assertEquals("P9", row(list, 0).get("name"));
		assertEquals(View.VISIBLE, list.refreshButton.getVisibility());
	}

	@Test
	public void aRowsFlagIsLoadedShownAndSavedForNextTime() throws Exception {
		File flags = Files.createTempDirectory("flags").toFile();
		Files.copy(getClass().getResourceAsStream("/flag.bmp"), new File(flags, "US.bmp").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// Flags are served from a temp folder through a file: URI, so the row's flag link points
		// at US.bmp there.
		ScoreClient.flagBaseUrl = flags.toURI().toString();
		File saved = new File("/sdcard/.gamebox/US.bmp");
		// Removed so the first loadIcon returns null and the test can see the list save the flag.
		saved.delete();
		assertNull(GameIconLoader.loadIcon(ScoreClient.flagBaseUrl + "US.bmp"));
		ScoreClient server = new ScoreClient();
		server.submitScore("Ann", GAME, 300, "US", "device-1");
		try {
			HighScore list = openScores(server);
			String link = (String) row(list, 0).get("flag_link");
			// the list's row loads the flag in the background, shows it and saves it
			GameHarness.waitFor(() -> saved.exists() && list.getListView().getChildCount() > 0
					&& list.getListView().getChildAt(0).findViewById(R.id.progress_bar)
							.getVisibility() == View.GONE);
			View view = list.getListView().getChildAt(0);
			android.widget.ImageView flag = (android.widget.ImageView) view.findViewById(R.id.flag);
			assertEquals(24, flag.getDrawable().getIntrinsicWidth());

			assertNotNull(GameIconLoader.loadIcon(link));
			// A fresh view for row 0 now finds the saved file and shows no progress bar.
			View again = list.getListAdapter().getView(0, null, list.getListView());
			assertEquals(View.GONE, again.findViewById(R.id.progress_bar).getVisibility());
			assertEquals(24, ((android.widget.ImageView) again.findViewById(R.id.flag)).getDrawable().getIntrinsicWidth());
		} finally {
			// Restores the shared flag URL and deletes the saved flag so other tests start without
			// either.
			ScoreClient.flagBaseUrl = null;
			saved.delete();
		}
	}
}
