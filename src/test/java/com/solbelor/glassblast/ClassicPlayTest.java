/*
 * Plays classic mode through the menu and touch input: a new game past its first-run board,
 * scoring and star taps, the three props, and the result screen's replay and next after a lost and
 * a won round.
 */
package com.solbelor.glassblast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solbelor.common.storage.Prefs;
import com.solbelor.glassblast.bitmaps.GameBitmaps;
import com.solbelor.glassblast.game2.GameBoard;
import com.solbelor.glassblast.scene.ClassicScene;
import com.solbelor.glassblast.scene.ClassicRunningScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClassicPlayTest {
	/** Menu, Classic, New Game, then the first-run board's skip button. */
	static GameHarness newClassicGame() throws InterruptedException {
		GameHarness game = GameHarness.start();
		game.tap(240, 420);
		game.tap(248, 398);
		assertEquals(2, game.state());
		assertTrue(ClassicRunningScene.firstRun);
		game.tap(296, 805);
		game.frame();
		assertFalse(ClassicRunningScene.firstRun);
		return game;
	}

	@Test
	public void firstRunBoardThenGroupsScoreAndStarsChangeColour() throws Exception {
		GameHarness game = newClassicGame();
		assertFalse(Prefs.getBoolean(game.activity, "isfirstrun"));
		GameBoard board = ClassicRunningScene.blocks;
		String[] rows = GameHarness.mixed();
		// Three 0s touch at (8,0), (9,0) and (9,1); one more 0 sits alone at (0,7), and (5,5) is a
		// star.
		rows[8] = "0" + rows[8].substring(1);
		rows[9] = "00" + rows[9].substring(2);
		rows[0] = rows[0].substring(0, 7) + "0";
		rows[5] = rows[5].substring(0, 5) + "5" + rows[5].substring(6);
		GameHarness.lay(board, rows);

		game.tapCell(9, 1);
		game.frames(30);
		// Three cells give 9 points and the pair in the round-end test gives 4, both fitting n×n
		// points for n cells; 77 is 80 less the three.
		assertEquals(9, GameBitmaps.score);
		assertEquals(77, board.remaining);
		assertEquals(1, board.colorCounts[0]);
		// Column 0 lost two cells, so its top cell is now cleared.
		assertEquals(2, board.grid[0][0].state);

		// A lone cell is left in place: neither the count nor its state changes.
		game.tapCell(0, 7);
		assertEquals(77, board.remaining);
		assertEquals(0, board.grid[0][7].state);

		// Tapping the star turns it to colour 0; it stays a star and the score does not move.
		game.tapCell(5, 5);
		assertEquals(0, board.grid[5][5].color);
		assertTrue(board.grid[5][5].active);
		assertEquals(9, GameBitmaps.score);
	}

	@Test
	public void propsClearACellSwapTwoCellsAndSwapTwoColumns() throws Exception {
		GameHarness game = newClassicGame();
		GameBoard board = ClassicRunningScene.blocks;
		String[] rows = GameHarness.mixed();
		// one group is left, so the round goes on
		rows[0] = "11" + rows[0].substring(2);
		GameHarness.lay(board, rows);

		// The first prop clears the one cell tapped next; row 0 is the top, so nothing drops and
		// exactly one cell goes.
		game.tap(67, 703);
		game.tapCell(0, 7);
		game.frames(30);
		assertEquals(79, board.remaining);
		assertEquals(2, board.grid[0][7].state);
		assertEquals(0, ClassicRunningScene.board.slotOne.count);

		int a = board.grid[9][7].color;
		int b = board.grid[9][6].color;
		// The second prop swaps the colours of the two cells tapped next.
		game.tap(171, 703);
		game.tapCell(9, 7);
		game.tapCell(9, 6);
		game.frames(30);
		assertEquals(b, board.grid[9][7].color);
		assertEquals(a, board.grid[9][6].color);
		assertEquals(0, ClassicRunningScene.board.slotTwo.count);

		int[] two = new int[10];
		int[] three = new int[10];
		for (int r = 0; r < 10; r++) {
			two[r] = board.grid[r][2].color;
			three[r] = board.grid[r][3].color;
		}
		// The third prop swaps whole columns, each picked by tapping any of its cells; every row
		// is checked.
		game.tap(275, 703);
		game.tapCell(9, 2);
		game.tapCell(9, 3);
		game.frames(30);
		for (int r = 0; r < 10; r++) {
			assertEquals(three[r], board.grid[r][2].color);
			assertEquals(two[r], board.grid[r][3].color);
		}
		assertEquals(0, ClassicRunningScene.board.slotThree.count);
	}

	@Test
	public void roundEndShowsTheResultThenNextAndReplay() throws Exception {
		Prefs.putBoolean(RuntimeEnvironment.getApplication(), "isfirstrun", false);
		GameHarness game = GameHarness.start();
		game.continueClassic();
		assertEquals(305, GameBitmaps.targetScore);

		// sixteen cells and no move: the bonus of 100 is too little for 305
		GameHarness.lay(ClassicRunningScene.blocks, GameHarness.withLastRows("21212121", "12121212"));
		game.finishRound(false);
		assertEquals(100, GameBitmaps.score);
		// After a loss this button replays the level with the score back at 0; after the win below
		// it moves on to level 2, saving level and score, and the target rises from 305 to 620.
		game.tap(370, 436);
		assertEquals(2, game.state());
		assertEquals(0, GameBitmaps.score);

		// a pair and one more cell: 4 points, then no move is left with 1 block
		GameHarness.lay(ClassicRunningScene.blocks, GameHarness.withLastRows("........", "113....."));
		game.tapCell(9, 0);
		// One block left earns a 1000 bonus: 4 + 1000 = 1004 beats the target of 305.
		game.finishRound(true);
		assertEquals("BONUS:1000", GameHarness.field(ClassicScene.bonusLabel, "text"));
		assertEquals("SCORE:1004", GameHarness.field(ClassicScene.scoreLabel, "text"));
		assertEquals("TARGET:305", GameHarness.field(ClassicScene.targetLabel, "text"));
		assertEquals("LEFT BLOCKS:1", GameHarness.field(ClassicScene.leftBlocksLabel, "text"));
		game.tap(370, 436);
		assertEquals(2, game.state());
		assertEquals(2, Prefs.getInt(game.activity, "classiclevel", 0));
		assertEquals(1004, Prefs.getInt(game.activity, "classicscore", 0));
		assertEquals(620, GameBitmaps.targetScore);
	}
}
