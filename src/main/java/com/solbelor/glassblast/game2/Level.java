/*
 * Holds the 10-by-8 grid of cell values and the per-round goal tables for challenge play, and
 * judges each round by writing the shared static flags on ChallengeRunningScene and the labels on
 * ChallengeClearScene. The constructor fills the tables and primes the current goals from entry 1.
 * resetGoals then copies the entries for GameState.challengeLevel, shuffleBoard lays out that
 * round's grid, and checkGoal decides whether the round is over and whether it was won. Every
 * table lookup uses GameState.challengeLevel, so it must lie between 0 and maxLevel; shuffleBoard
 * also reads GameState.speedTable at that index, and GameState.levelLayouts at the round's goal
 * type.
 */
package com.solbelor.glassblast.game2;

import java.util.ArrayList;
import java.util.Random;

import com.solbelor.glassblast.achievement.AchievementManager;
import com.solbelor.glassblast.game.GameState;
import com.solbelor.glassblast.scene.ChallengeClearScene;
import com.solbelor.glassblast.scene.ChallengeRunningScene;
import com.solbelor.glassblast.scene.ClassicRunningScene;
import com.solbelor.common.StringUtil;

/**
 * Each goal table is indexed by the challenge round GameState.challengeLevel. moveLimits has one
 * entry fewer than the others.
 */
public final class Level
{
    /**
     * Selects which branch of checkGoal judges the round and which GameState.levelLayouts entry
     * shuffleBoard copies; the constructor's table holds only the values 0, 1 and 2.
     */
    public int[] goalTypes;
    
    /**
     * Per-round minimum that every color's cleared count must reach under goal type 0.
     */
    public int[] goalCounts;
    
    /**
     * Per-round amount of each color that goal type 1 compares against.
     */
    public int[] colorGoals;
    
    /**
     * Per-round bound on levelState.cascadeCount for goal types 2 and 3; the round can pass only
     * while the count stays below it.
     */
    public int[] timeLimits;
    
    public int[] moveLimits;
    
    /**
     * Static, so every new Level replaces the one table shared by all instances.
     */
    public static int[] scoreTable;
    
    /**
     * Threshold taken from GameState.speedTable and used by shuffleBoard; a value of 1 or more
     * leaves the layout unshuffled.
     */
    private float difficulty;
    
    public int type;
    
    /**
     * Indexed grid[x][y] with x in 0..9 and y in 0..7; a flat cell index i maps to x = i % 10 and
     * y = i / 10.
     */
    public int[][] grid;
    
    /**
     * Set only when a round on the last level is won; resetGoals clears it.
     */
    public Boolean completed = false;
    
    public int timeGoal;
    
    public int colorGoal;
    
    public int countGoal;
    
    /**
     * Last valid round index, one less than the goalTypes length, which is 30 with the
     * constructor's table.
     */
    public int maxLevel;
    
    /**
     * Scratch list of column indices, cleared and refilled by the slotThree check in goal type 2.
     */
    private ArrayList matches;
    
    public Level(int gameType)
    {
        this.type = gameType;
        int gridHeight = 8;
        int gridWidth = 10;
        this.difficulty = 1;
        this.grid = new int[gridWidth][gridHeight];
        this.matches = new ArrayList();
        // Walks the flat index, so cell 23 lands on grid[3][2].
        for (int i = 0; i < gridHeight * gridWidth; i++)
        {
            this.grid[i % gridWidth][i / gridWidth] = 0;
        }
        
        this.goalTypes = new int[]
        { 0, 0, 1, 2, 0, 2, 0, 2, 0, 2, 1, 0, 2, 0, 2, 0, 2, 2, 2, 0, 2, 1, 0,
                2, 0, 1, 2, 0, 2, 0, 2 };
        
        this.goalCounts = new int[]
        { 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 9, 9, 10, 10, 11, 11, 12, 12, 12, 12,
                12, 12, 12, 12, 12, 12, 12, 13, 13, 14, 14 };
        
        this.colorGoals = new int[]
        { 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4,
                4, 4, 5, 5, 5, 5, 5, 5 };
        
        this.timeLimits = new int[]
        { 50, 49, 48, 47, 46, 45, 44, 43, 42, 41, 40, 39, 38, 37, 36, 35, 34,
                33, 32, 31, 25, 24, 23, 22, 21, 21, 21, 20, 19, 16, 15 };
        
        this.moveLimits = new int[]
        { 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 9, 9, 10, 10, 11, 11, 12, 12, 12, 12,
                12, 12, 12, 12, 12, 12, 12, 13, 14, 14 };
        
        Level.scoreTable = new int[]
        { 4, 4, 4, 4, 4, 4, 5, 5, 5, 6, 6, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7,
                7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
        
        this.maxLevel = this.goalTypes.length - 1;
        // Entry 1, not 0, primes the goals until resetGoals copies the entries for the current
        // round.
        this.timeGoal = this.timeLimits[1];
        this.countGoal = this.goalCounts[1];
        this.colorGoal = this.colorGoals[1];
    }
    
    public final void resetGoals()
    {
        // GameState.challengeLevel must be within 0..maxLevel, or these lookups throw
        // ArrayIndexOutOfBoundsException.
        this.timeGoal = this.timeLimits[GameState.challengeLevel];
        this.colorGoal = this.colorGoals[GameState.challengeLevel];
        this.countGoal = this.goalCounts[GameState.challengeLevel];
        this.completed = false;
    }
    
    public final void swapCells(int idx0, int idx1)
    {
        // Splits each flat index into column and row the same way the constructor does, so 57 is
        // grid[7][5]; both indices must be in 0..79.
        int x0 = idx0 % 10;
        int y0 = idx0 / 10;
        int x1 = idx1 % 10;
        int y1 = idx1 / 10;
        int temp = this.grid[x0][y0];
        this.grid[x0][y0] = this.grid[x1][y1];
        this.grid[x1][y1] = temp;
    }
    
    /**
     * Type 1 is challenge play, judged by the goal type of the current round; any other type only
     * asks ClassicRunningScene.blocks whether a move remains. In challenge play the method writes
     * ChallengeRunningScene.roundOver and challengeWon, and several losing paths also set the text
     * of ChallengeClearScene.bonusLabel.
     */
    public final void checkGoal()
    {
        if (this.type == 1)
        {
            switch (this.goalTypes[GameState.challengeLevel])
            {
                case 0: // Clear at least countGoal of every color
                    // The round is over once either no moves remain or the goal is met.
                    ChallengeRunningScene.roundOver = ChallengeRunningScene.levelState.hasNoMoves();
                    ChallengeRunningScene.challengeWon = true;
                    // With countGoal 5 and cleared counts of 5, 6, 4, 7, 9, the third color stops
                    // the loop and the round is not won.
                    for (int i = 0; i < 5; i++)
                    {
                        if (ChallengeRunningScene.levelState.clearedCounts[i] < this.countGoal)
                        {
                            ChallengeRunningScene.challengeWon = false;
                            break;
                        }
                    }
                    // A non-empty slotOne keeps the round open even when levelState reports no
                    // moves.
                    if (ChallengeRunningScene.challengeBoard.slotOne.count > 0)
                    {
                        ChallengeRunningScene.roundOver = false;
                    }
                    // A met goal ends the round, regardless of the slotOne check above.
                    if (ChallengeRunningScene.challengeWon)
                    {
                        ChallengeRunningScene.roundOver = true;
                        AchievementManager.onChallengeMode1Progress(this.countGoal);
                    }
                    if (!ChallengeRunningScene.challengeWon
                            && ChallengeRunningScene.roundOver)
                    {
                        ChallengeClearScene.bonusLabel.setText("FAILED TO ACHIEVE THE GOAL");
                        ChallengeClearScene.bonusLabel.center();
                    }
                    break;
                case 1: // Every color must reach exactly colorGoal
                    boolean hasLittle = false;
                    boolean hasMuch = false;
                    int targetColor = 0;
                    // Finds the first color still short of colorGoal; a shortfall ends the round
                    // at once as a loss that names that color.
                    for (int i = 0; i < 5; i++)
                    {
                        if (ChallengeRunningScene.levelState.colorCounts[i] >= this.colorGoal)
                            continue;
                        hasLittle = true;
                        targetColor = i;
                        break;
                    }
                    
                    if (!hasLittle)
                    {
                        // With no color short, any color above colorGoal means the goal is not met
                        // yet. The round then ends only when no moves remain and slotOne is empty,
                        // and no failure text is set.
                        for (int i = 0; i < 5; i++)
                        {
                            if (ChallengeRunningScene.levelState.colorCounts[i] <= this.colorGoal)
                                continue;
                            hasMuch = true;
                            ChallengeRunningScene.challengeWon = false;
                            break;
                        }
                        
                        if (!hasMuch)
                        {
                            ChallengeRunningScene.challengeWon = true;
                            ChallengeRunningScene.roundOver = true;
                        }
                        else
                        {
                            ChallengeRunningScene.roundOver = ChallengeRunningScene.levelState.hasNoMoves();
                            if (ChallengeRunningScene.roundOver
                                    && ChallengeRunningScene.challengeBoard.slotOne.count > 0)
                            {
                                ChallengeRunningScene.roundOver = false;
                            }
                        }
                    }
                    else
                    {
                        String colorName = "red";
                        // Maps the short color's index to the name inserted into
                        // GameState.failReasonLittleGlass.
                        switch (targetColor)
                        {
                            case 0:
                                colorName = "blue";
                                break;
                            
                            case 1:
                                colorName = "yellow";
                                break;
                            
                            case 2:
                                colorName = "red";
                                break;
                            
                            case 3:
                                colorName = "green";
                                break;
                            
                            case 4:
                                colorName = "purple";
                                break;
                        }
                        ChallengeRunningScene.challengeWon = false;
                        ChallengeRunningScene.roundOver = true;
                        ChallengeClearScene.bonusLabel.setText(StringUtil.format(
                                GameState.failReasonLittleGlass, colorName));
                        ChallengeClearScene.bonusLabel.center();
                    }
                    if (ChallengeRunningScene.challengeWon)
                    {
                        AchievementManager.onChallengeMode2Progress(this.colorGoal);
                    }
                    break;
                case 2: // Use less than given time
                    // Play continues while cascadeCount is below timeGoal. A remaining of 0 also
                    // enters this branch even at or past the bound; the round is then won if no
                    // moves remain and lost otherwise.
                    if (ChallengeRunningScene.levelState.cascadeCount < this.timeGoal
                            || ChallengeRunningScene.levelState.remaining == 0)
                    {
                        ChallengeRunningScene.roundOver = ChallengeRunningScene.levelState.hasNoMoves();
                        // When no moves remain, each check below reopens the round only while
                        // remaining is above 0 and the named slot holds something; a remaining of
                        // exactly 0 falls through to a win.
                        if (ChallengeRunningScene.roundOver
                                && ChallengeRunningScene.levelState.remaining >= 0)
                        {
                            if (ChallengeRunningScene.challengeBoard.slotOne.count > 0
                                    && ChallengeRunningScene.levelState.remaining > 0)
                            {
                                ChallengeRunningScene.roundOver = false;
                            }
                            else if (ChallengeRunningScene.challengeBoard.slotTwo.count > 0
                                    && ChallengeRunningScene.levelState.remaining > 0)
                            {
                                // A filled slotTwo reopens the round if any color still has more
                                // than one cell counted.
                                for (int i = 0; i < 5; i++)
                                {
                                    if (ChallengeRunningScene.levelState.colorCounts[i] <= 1)
                                        continue;
                                    ChallengeRunningScene.roundOver = false;
                                    break;
                                }
                            }
                            else if (ChallengeRunningScene.challengeBoard.slotThree.count > 0
                                    && ChallengeRunningScene.levelState.remaining > 0)
                            {
                                // A filled slotThree reopens the round only if some color with
                                // more than one cell has two idle cells (state 0) in the same
                                // column. The roundOver condition skips the remaining colors once
                                // one color qualifies.
                                for (int i = 0; i < 5; i++)
                                {
                                    if (ChallengeRunningScene.levelState.colorCounts[i] > 1
                                            && ChallengeRunningScene.roundOver)
                                    {
                                        // Collect the columns holding idle cells of this color
                                        this.matches.clear();
                                        for (int x = 0; x < 10; x++)
                                        {
                                            for (int y = 0; y < 8; y++)
                                            {
                                                if (ChallengeRunningScene.levelState.grid[x][y].color != i
                                                        || ChallengeRunningScene.levelState.grid[x][y].state != 0)
                                                    continue;
                                                // Adds one entry per idle cell, so a column holding
                                                // two such cells appears twice.
                                                this.matches.add(Integer.valueOf(x));
                                            }
                                            
                                        }
                                        int matchCount = this.matches.size();
                                        // Pairwise search for a repeated column: the list 3, 5, 3
                                        // reopens the round at j = 0, k = 2.
                                        for (int j = 0; j < matchCount - 1; j++)
                                        {
                                            for (int k = j + 1; k < matchCount; k++)
                                            {
                                                if (this.matches.get(j) != this.matches.get(k))
                                                    continue;
                                                ChallengeRunningScene.roundOver = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            else if (ChallengeRunningScene.levelState.remaining == 0)
                            {
                                ChallengeRunningScene.challengeWon = true;
                            }
                        }
                        else if (ChallengeRunningScene.levelState.cascadeCount >= this.timeGoal)
                        {
                            ChallengeRunningScene.challengeWon = false;
                            ChallengeClearScene.bonusLabel.setText("FAILED TO ACHIEVE THE GOAL");
                            ChallengeClearScene.bonusLabel.center();
                            ChallengeRunningScene.roundOver = true;
                        }
                    }
                    else
                    {
                        // cascadeCount is at or past timeGoal while remaining is not 0, so the
                        // round is lost immediately.
                        ChallengeRunningScene.challengeWon = false;
                        ChallengeClearScene.bonusLabel.setText("FAILED TO ACHIEVE THE GOAL");
                        ChallengeClearScene.bonusLabel.center();
                        ChallengeRunningScene.roundOver = true;
                    }
                    break;
                case 3: // Use less than given time
                    // Goal type 3 ends the round when no moves remain and wins it if cascadeCount
                    // is still below timeGoal. Reaching the bound with moves left ends the round
                    // as a loss, with no failure text.
                    ChallengeRunningScene.roundOver = ChallengeRunningScene.levelState.hasNoMoves();
                    if (ChallengeRunningScene.roundOver)
                    {
                        if (ChallengeRunningScene.levelState.cascadeCount < this.timeGoal)
                        {
                            ChallengeRunningScene.challengeWon = true;
                        }
                        else
                        {
                            ChallengeRunningScene.challengeWon = false;
                        }
                    }
                    else if (ChallengeRunningScene.levelState.cascadeCount >= this.timeGoal)
                    {
                        ChallengeRunningScene.challengeWon = false;
                        ChallengeRunningScene.roundOver = true;
                    }
                    else
                    {
                        ChallengeRunningScene.challengeWon = false;
                    }
                    
                    if (ChallengeRunningScene.challengeWon)
                    {
                        AchievementManager.onChallengeMode3Progress(this.timeGoal);
                    }
                    break;
                
                default:
                    break;
            }
            // Checked after every challenge branch, so a win on the last round marks the level set
            // completed.
            if (ChallengeRunningScene.challengeWon
                    && GameState.challengeLevel == this.maxLevel)
            {
                this.completed = true;
                ChallengeClearScene.scoreLabel.setText("MAX LEVEL REACHED!!");
                ChallengeClearScene.scoreLabel.center();
            }
        }
        else
        {
            ClassicRunningScene.roundOver = ClassicRunningScene.blocks.hasNoMoves();
        }
    }
    
    /*
     * Generate a random arrangement of cells based on a set of standard grid
     * layouts
     */
    public final void shuffleBoard()
    {
        // Reads the round's difficulty threshold before the shuffle below uses it.
        this.difficulty = GameState.speedTable[GameState.challengeLevel];
        
        for (int i = 0; i < 80; i++)
        {
            // Copies the layout chosen by the round's goal type, so rounds that share a goal type
            // start from the same arrangement before shuffling.
            this.grid[i % 10][i / 10] = GameState.levelLayouts[this.goalTypes[GameState.challengeLevel]][i % 10][i / 10];
        }
        
        Random r = new Random();
        
        for (int i = 0; i < 80; i++)
        {
            // nextInt(100) yields 0..99, and a cell swaps when the draw exceeds difficulty*100.
            // With 0.9, only the draws 91..99 swap, about 9 in 100; at 1 or above, no cell swaps.
            if (r.nextInt(100) > this.difficulty * 100)
            {
                // The partner is any of the 80 cells, which may be the cell itself or one already
                // swapped.
                swapCells(i, r.nextInt(80));
            }
        }
    }
    
}
