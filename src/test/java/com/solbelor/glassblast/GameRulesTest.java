package com.solbelor.glassblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.game2.GameBoard;
import com.solbelor.glassblast.game2.Level;
import com.solbelor.glassblast.scene.ChallengeRunningScene;
import com.solbelor.glassblast.scene.ClassicScene;
import com.solbelor.glassblast.scene.ClassicRunningScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the jobs rest on: the board's flood fill, drop and shift, no-moves detection, the
 * classic target, and each challenge goal's win and loss.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	/**
	 * Blasts directly, with no tap and no frame.
	 */
	private static void blast(GameBoard board, int row, int column) {
		board.selectedCell[0] = row;
		board.selectedCell[1] = column;
		board.blastSelection();
	}

	@Test
	public void floodFillFollowsSidesNotCornersThenCellsDropAndColumnsShift() throws Exception {
		GameHarness.start();
		GameBoard board = ClassicRunningScene.blocks;
		String[] rows = GameHarness.mixed();
		// a hook of five 0s; the 0 at (6,3) touches it only at a corner
		rows[6] = rows[6].substring(0, 3) + "0" + rows[6].substring(4);
		rows[7] = rows[7].substring(0, 2) + "0" + rows[7].substring(3);
		rows[8] = "0" + rows[8].substring(1, 2) + "0" + rows[8].substring(3);
		rows[9] = "000" + rows[9].substring(3);
		GameHarness.lay(board, rows);
		int above = board.grid[5][2].color;

		// Six 0s join by their sides: (8,0), (9,0), (9,1), (9,2), (8,2) and (7,2). This leaves 80
		// - 6 = 74 cells.
		blast(board, 9, 0);
		assertEquals(6, board.combo);
		assertEquals(74, board.remaining);
		assertEquals(1, board.colorCounts[0]);
		// column 2 lost three cells: what stood at row 5 is now at row 8
		assertEquals(above, board.grid[8][2].color);
		// Column 2's top three cells are now cleared.
		assertEquals(2, board.grid[2][2].state);
		assertEquals(0, board.grid[3][2].state);

		// column 0 only holds a pair: once it is gone, the other columns shift left
		rows = GameHarness.mixed();
		for (int r = 0; r < 8; r++) {
			rows[r] = "." + rows[r].substring(1);
		}
		rows[8] = "0" + rows[8].substring(1);
		rows[9] = "0" + rows[9].substring(1);
		// 72 cells. The pair goes, leaving 70.
		GameHarness.lay(board, rows);
		int[] second = new int[10];
		for (int r = 0; r < 10; r++) {
			second[r] = board.grid[r][1].color;
		}
		blast(board, 9, 0);
		for (int r = 0; r < 10; r++) {
			assertEquals(second[r], board.grid[r][0].color);
			assertEquals(2, board.grid[r][7].state);
		}

		// a lone cell stays
		blast(board, 0, 0);
		assertEquals(0, board.grid[0][0].state);
		assertEquals(70, board.remaining);

		// a pair of stars goes as a group too; stars have no count label
		GameHarness.lay(board, GameHarness.withLastRows("........", "55......"));
		blast(board, 9, 0);
		assertEquals(0, board.remaining);
		assertEquals(0, board.colorCounts[5]);
	}

	@Test
	public void noMovesIsLeftWithoutAPairUnlessAStarCanStillChange() throws Exception {
		GameHarness.start();
		GameBoard board = ClassicRunningScene.blocks;
		GameHarness.lay(board, GameHarness.mixed());
		assertTrue(board.hasNoMoves());
		GameHarness.lay(board, GameHarness.withLastRows("........", "12......"));
		assertTrue(board.hasNoMoves());
		GameHarness.lay(board, GameHarness.withLastRows("........", "11......"));
		assertFalse(board.hasNoMoves());
		// A star beside another colour counts as a move, but two stars alone do not.
		GameHarness.lay(board, GameHarness.withLastRows("........", "15......"));
		assertFalse(board.hasNoMoves());
		GameHarness.lay(board, GameHarness.withLastRows("........", "55......"));
		assertTrue(board.hasNoMoves());
		// the check leaves the board as it was
		assertEquals(0, board.grid[9][0].state);
	}

	@Test
	public void classicTargetGrowsWithTheLevel() {
		// Level 2 is 620, as seen in ClassicPlayTest. From 10 to 12 each step adds 1200.
		int[][] targets = { { 1, 305 }, { 3, 945 }, { 10, 3500 }, { 11, 4700 }, { 12, 5900 } };
		for (int[] target : targets) {
			GameState.startLevel = target[0];
			ClassicScene.computeTargetScore();
			assertEquals(target[1], GameBitmaps.targetScore);
		}
	}

	/**
	 * Goals and round flags are reset before every check, so one check's result never carries into
	 * the next.
	 */
	private static void check(int level) {
		GameState.challengeLevel = level;
		ChallengeRunningScene.levelData.resetGoals();
		ChallengeRunningScene.roundOver = false;
		ChallengeRunningScene.challengeWon = false;
		ChallengeRunningScene.levelData.checkGoal();
	}

	private static void assertRound(boolean over, boolean won) {
		assertEquals(over, ChallengeRunningScene.roundOver);
		assertEquals(won, ChallengeRunningScene.challengeWon);
	}

	@Test
	public void eachChallengeGoalIsWonAndLost() throws Exception {
		GameHarness.start();
		GameState.gameMode = 1;
		GameBoard board = ChallengeRunningScene.levelState;
		Level level = ChallengeRunningScene.levelData;
		ChallengeRunningScene.challengeBoard.resetProps();

		// count goal (level 1: 5 of each colour)
		GameHarness.lay(board, GameHarness.withLastRows("21212121", "12121212"));
		java.util.Arrays.fill(board.clearedCounts, 5);
		check(1);
		assertRound(true, true);
		board.clearedCounts[4] = 4;
		check(1);
		assertRound(false, false);
		// With no hammer left, the same shortfall ends the round lost.
		ChallengeRunningScene.challengeBoard.slotOne.count = 0;
		check(1);
		assertRound(true, false);
		ChallengeRunningScene.challengeBoard.resetProps();

		// colour goal (level 2: exactly 2 of each colour left)
		GameHarness.lay(board, GameHarness.withLastRows("........", "0011223344".substring(0, 8)));
		board.colorCounts[4] = 2;
		check(2);
		assertRound(true, true);
		board.colorCounts[4] = 1;
		check(2);
		// Fewer than 2 left cannot be undone, so the round is lost.
		assertRound(true, false);
		board.colorCounts[4] = 3;
		check(2);
		assertRound(false, false);

		// clicks goal (level 3: the board cleared within 47 clicks)
		GameHarness.lay(board, GameHarness.withLastRows("........", "........"));
		board.cascadeCount = 10;
		check(3);
		assertRound(true, true);
		GameHarness.lay(board, GameHarness.withLastRows("........", "11......"));
		check(3);
		assertRound(false, false);
		// At 47 clicks with a pair still standing, the round is lost.
		board.cascadeCount = 47;
		check(3);
		assertRound(true, false);
		assertEquals(47, level.timeGoal);
	}
}
