package com.solbelor.glassblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solbelor.age.framework.view.GameView;
import com.solbelor.gamebox.ScoreSubmitter;
import com.solbelor.glassblast.achievement.AchievementManager;
import com.solbelor.glassblast.bitmaps.MenuBitmaps;
import com.solbelor.glassblast.game.GameController;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.game2.GameBoard;
import com.solbelor.glassblast.game2.HelpPanel;
import com.solbelor.glassblast.game2.Slot;
import com.solbelor.glassblast.scene.MenuScreen;
import com.solbelor.glassblast.scene.SceneManager;
import com.solbelor.highscore.service.AdDataService;
import com.solbelor.server.api.ScoreClient;
import com.solbelor.service.ad.api.AdApi;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Drives the game as its host would: the launch, the surface's callbacks, frames and touches.
 */
public final class GameHarness {
	public GameActivity activity;
	public GameController controller;
	public GameView view;
	/**
	 * Matches the size given to surfaceChanged. Taps and tapCell use these coordinates.
	 */
	public final Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);

	/**
	 * The game's static state as a new process starts it, servers with nothing given, and media
	 * info for MediaPlayer, which Robolectric needs.
	 */
	public static void fresh() {
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MenuScreen.state = 1;
		MenuBitmaps.enabledFlags[0] = true;
		MenuBitmaps.enabledFlags[1] = true;
		HelpPanel.buttonPressed = false;
		AchievementManager.initialized = false;
		ScoreSubmitter.scoreSubmitted = false;
		// Each test starts with a new in-memory ScoreClient, so a test that replaces it need not
		// put it back.
		ScoreClient.service = new ScoreClient();
		AdApi.setAdInfo(null);
		AdApi.reports.clear();
		AdDataService.ScoreClient.setAd(null);
	}

	public static FirstPage splash() {
		return Robolectric.buildActivity(FirstPage.class).setup().get();
	}

	public static GameHarness start() throws InterruptedException {
		fresh();
		return load(splash());
	}

	/** From the splash through LoadActivity to GameActivity, whose surface is then made. */
	public static GameHarness load(FirstPage splash) throws InterruptedException {
		// This must be longer than the splash's delay before it starts LoadActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		Activity load = Robolectric.buildActivity(LoadActivity.class, intent).setup().get();
		// LoadActivity finishes itself once loading ends; its next intent is ready only then.
		waitFor(load::isFinishing);
		intent = shadowOf(load).getNextStartedActivity();
		GameHarness game = new GameHarness();
		game.activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		game.view = (GameView) game.activity.findViewById(R.id.game_view);
		// The game gets its size from this call; every coordinate here assumes 480x854.
		game.view.surfaceChanged(game.view.getHolder(), 0, 480, 854);
		game.controller = SceneManager.mainScene.getController();
		game.frame();
		return game;
	}

	/** Runs the main looper until the condition holds, as background work (loading, say) ends. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// After 30 seconds the assert below fails instead of the test hanging.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// The sleep gives background threads time to run between idles.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** One frame of the game loop: update, then draw. */
	public void frame() {
		controller.update();
		controller.render(new Canvas(screen));
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** A tap, down and up, at a point of the 480x854 screen, then a frame. */
	public void tap(int x, int y) {
		// Down and up share one time, so the press has no length.
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		frame();
	}

	/** Menu, Classic, Continue: the saved classic game (its first run already past). */
	public void continueClassic() {
		tap(240, 420);
		tap(136, 581);
		assertEquals(2, state());
	}

	/** Lets a round with no move left end: the result screen, won or lost, its buttons faded in. */
	public void finishRound(boolean won) {
		// If 60 frames stop reaching the result screen, the state assert fails here rather than at
		// a later tap.
		frames(60);
		assertEquals(4, state());
		assertEquals(won, GameState.levelWon);
		frames(12);
	}

	/** Taps the centre of a board cell. */
	public void tapCell(int row, int column) {
		// Cells are 59 wide from x = 4 and 60 high from y = 52. For example, (9,0) is tapped at
		// (33,622).
		tap(4 + 59 * column + 29, 52 + 60 * row + 30);
	}

	/** The controller's state: 1 menu, 2 running, 3 pause, 4 result. */
	public int state() {
		// Read by reflection, so renaming the field breaks every test at this call.
		return (Integer) field(controller, "state");
	}

	private static final String[] CLEARED = { "........", "........", "........", "........",
			"........", "........", "........", "........" };

	/** A board with no two neighbours alike, but for the given cells. */
	public static String[] mixed() {
		String[] rows = new String[10];
		for (int r = 0; r < 10; r++) {
			StringBuilder row = new StringBuilder();
			for (int c = 0; c < 8; c++) {
				// Side neighbours differ by 2 mod 4 and those above or below by 1, so no two
				// touching cells match. Row 0 is "13131313" and row 1 "24242424". Only digits 1 to
				// 4 appear.
				row.append((char) ('1' + (r + 2 * c) % 4));
			}
			rows[r] = row.toString();
		}
		return rows;
	}

	/** A cleared board but for its two last rows. */
	public static String[] withLastRows(String row8, String row9) {
		String[] rows = new String[10];
		// Copied, so callers that change the returned rows never change CLEARED.
		System.arraycopy(CLEARED, 0, rows, 0, 8);
		rows[8] = row8;
		rows[9] = row9;
		return rows;
	}

	/**
	 * Lays out a board, one string a row from the top: a digit is a colour (5 a star), '.' a
	 * cleared cell.
	 */
	public static void lay(GameBoard board, String... rows) {
		// Counts are rebuilt from the layout alone. It needs 10 strings of at least 8 characters
		// each.
		Arrays.fill(board.colorCounts, 0);
		board.remaining = 0;
		for (int r = 0; r < 10; r++) {
			for (int c = 0; c < 8; c++) {
				Slot slot = board.grid[r][c];
				char cell = rows[r].charAt(c);
				// The star flag is cleared for every cell that is not '5'.
				slot.active = cell == '5';
				slot.paint = null;
				if (cell == '.') {
					// State 2 is a cleared cell and 0 a standing one, as the tests read them.
					// Cleared cells are not counted.
					slot.state = 2;
					continue;
				}
				slot.state = 0;
				slot.setColor(cell - '0');
				slot.updateBar();
				board.colorCounts[slot.color]++;
				board.remaining++;
			}
		}
	}

	/** The cup that the achievements screen shows beside a title. */
	public static Bitmap cup(AchievementActivity list, String title) {
		ListAdapter adapter = list.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list.getListView());
			if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
				return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.flag)).getDrawable())
						.getBitmap();
			}
		}
		throw new AssertionError("no achievement " + title);
	}

	/** Whether a cup is the full one, gold, rather than the empty grey one. */
	public static boolean isFull(Bitmap cup) {
		// Gold has far more red than blue at the centre; grey has about as much of each.
		int colour = cup.getPixel(cup.getWidth() / 2, cup.getHeight() / 2);
		return Color.red(colour) > Color.blue(colour) + 100;
	}

	/** Reads a field the game keeps to itself (a label's text, say); a Class for a static one. */
	public static Object field(Object target, String name) {
		// A Class means a static field, read with a null receiver.
		Class type = target instanceof Class ? (Class) target : target.getClass();
		// Walks up the superclasses, so inherited fields are found; the nearest declaration wins.
		for (; type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target instanceof Class ? null : target);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
