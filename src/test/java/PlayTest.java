/*
 * Plays the game through its canvas: each test starts a new game from a fresh menu, then writes
 * the canvas's fields straight from the test thread while the game runs, and waits with
 * Phone.await for fields to change in answer. board, shoot and loseTheBall each stage one
 * situation: board stops the ball and rewrites the grid, shoot aims a ball at a cell and stops it
 * once the score moves, and loseTheBall sends a ball past the bar.
 */
import org.junit.Before;
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayTest {

    JumpingBall midlet;
    PlayCanvas game;

    @Before
    public void newGame() throws Exception {
        midlet = Phone.menu();
        game = midlet.gameCanvas;
        Phone.choose("New Game");
        Phone.await(() -> game.gameState == 1);
    }

    /**
     * Stops the ball and leaves the board empty but for the cell given and a type-4 brick at 0,0,
     * as the ball comes back from the bar.
     */
    void board(int col, int row, int code) throws Exception {
        game.launched = false;
        Thread.sleep(100);
        game.board = new byte[6][6];
        // The type-4 brick keeps the board from being empty; board(0, 0, 0) overwrites it, which
        // is how the cleared-board test empties the board.
        game.board[0][0] = 4;
        game.board[col][row] = (byte) code;
        game.powerMode = 0;
        game.ballCount = 1;
        // directHit marks the next hit as the first after the bar; the power-up test clears it to
        // show a cell then has no effect.
        game.directHit = true;
    }

    /** Sends the ball from the right into the cell and waits for the hit. */
    void shoot(int col, int row) throws Exception {
        final int score = game.score;
        // For column 3, row 2 the ball starts at x 57, y 52 and moves left 5 pixels a step, along
        // the row into the cell.
        game.ballX[0] = (byte) (col * 14 + 15);
        game.ballY[0] = (byte) (row * 14 + 24);
        game.ballDX[0] = -5;
        game.ballDY[0] = 0;
        game.launched = true;
        // Waits for the score to change, so a hit that scores nothing makes the test fail after 20
        // seconds.
        Phone.await(() -> game.score != score);
        game.launched = false;
    }

    /** Sends the ball past the bar, above it. */
    void loseTheBall() throws Exception {
        final int lives = game.lives;
        game.lifeState = 0;
        game.ballX[0] = 110;
        game.ballY[0] = 20;
        game.ballDX[0] = 5;
        game.ballDY[0] = 0;
        game.launched = true;
        // From x 110, moving right by 5 carries the ball past the bar; the wait ends only once one
        // life is gone and launched is cleared.
        Phone.await(() -> game.lives == lives - 1 && !game.launched);
    }

    @Test
    public void newGameStartsLevelOneAndKeysMoveTheBarAndLaunchTheBall() throws Exception {
        game.score = 300;
        game.lives = 2;
        Phone.press(Phone.RIGHT_SOFT);
        Phone.choose("New Game");
        Phone.await(() -> game.gameState == 1);
        assertArrayEquals(game.layoutA, game.board);
        assertEquals(5, game.lives);
        assertEquals(0, game.score);
        assertEquals(0, RecordStoreUtil.loadResumeMode("JumpingBall"));
        // 50 is where a new game places the bar; UP holds it at 20 and DOWN at 80, and a key moves
        // it only while held, in steps of 5.
        assertEquals(50, game.paddleY);

        Phone.press(Phone.UP);
        Phone.await(() -> game.paddleY == 20);
        Thread.sleep(200);
        assertEquals(20, game.paddleY);
        Phone.release(Phone.UP);
        // 56, 50 and 53 are the MIDP key codes for 8, 2 and 5, the digit keys used here for down,
        // up and launching the ball.
        Phone.press(56);
        Phone.await(() -> game.paddleY >= 35);
        Phone.release(56);
        int y = game.paddleY;
        Thread.sleep(200);
        assertEquals(y, game.paddleY);
        assertEquals(0, y % 5);
        Phone.press(Phone.DOWN);
        Phone.await(() -> game.paddleY == 80);
        Thread.sleep(200);
        assertEquals(80, game.paddleY);
        Phone.release(Phone.DOWN);
        Phone.press(50);
        Phone.await(() -> game.paddleY < 80);
        Phone.release(50);

        assertFalse(game.launched);
        Phone.press(53);
        assertTrue(game.launched);
        assertEquals(-5, game.ballDX[0]);
    }

    @Test
    public void aHitScores100ATypeFourBrickGoesOnItsFourthHitAndABombClearsAPlus() throws Exception {
        board(3, 2, 1);
        shoot(3, 2);
        assertEquals(100, game.score);
        // After a scoring hit the cell is empty or holds a code of 6 or more other than 7.
        assertTrue(game.board[3][2] == 0 || game.board[3][2] >= 6 && game.board[3][2] != 7);

        board(3, 2, 4);
        for (int hit = 1; hit <= 3; hit++) {
            shoot(3, 2);
            assertEquals(4, game.board[3][2]);
        }
        shoot(3, 2);
        assertEquals(0, game.board[3][2]);
        // Each of the four hits must change the score, taking it from 100 to 500, but only the
        // fourth clears the type-4 brick.
        assertEquals(500, game.score);

        board(3, 2, 5);
        game.board[2][2] = game.board[4][2] = game.board[3][1] = game.board[3][3] = 1;
        game.board[2][1] = game.board[4][3] = 2;
        shoot(3, 2);
        // The bomb hit adds 100; its four side neighbours are cleared, the two diagonal type-2
        // bricks stay, and the bomb cell empties some time later.
        assertEquals(600, game.score);
        assertEquals(0, game.board[2][2] + game.board[4][2] + game.board[3][1] + game.board[3][3]);
        assertEquals(2, game.board[2][1]);
        assertEquals(2, game.board[4][3]);
        Phone.await(() -> game.board[3][2] == 0);
    }

    /** Hits a cell of the code given, as the first hit after the bar, and paints the screen. */
    void collect(int code) throws Exception {
        board(3, 2, code);
        shoot(3, 2);
        Phone.drawn(game);
    }

    @Test
    public void powerUpCellsTakeEffectOnlyOnTheFirstHitAfterTheBar() throws Exception {
        collect(6);
        // Expected effects: 6 adds a life, 8 sets ball size 12, 12 widens the bar to 32 and 13
        // narrows it to 24.
        assertEquals(6, game.lives);
        collect(11);
        assertEquals(400, game.score);
        collect(8);
        assertEquals(12, game.ballSize);
        collect(12);
        assertEquals(32, game.paddleWidth);
        collect(13);
        assertEquals(24, game.paddleWidth);
        collect(7);
        assertEquals(3, game.ballCount);
        // Ball 2 of the three is placed off the right edge at x 120; one moveBalls step and a
        // paint drop the count to 2.
        game.ballX[2] = 120;
        game.ballY[2] = 20;
        game.moveBalls();
        Phone.drawn(game);
        assertEquals(2, game.ballCount);
        collect(10);
        assertTrue(game.board[3][2] == 0 || game.board[3][2] >= 8);

        collect(9);
        game.launched = true;
        Phone.await(() -> !game.launched);
        // After code 9 the ball returns and stops at x 113 with powerMode 5.
        assertEquals(113, game.ballX[0]);
        assertEquals(5, game.powerMode);

        board(3, 2, 6);
        game.directHit = false;
        shoot(3, 2);
        assertEquals(6, game.lives);
        assertEquals(0, game.board[3][2]);
    }

    @Test
    public void aLostBallCostsALifeAndTheLastGivesTheGameOverScreen() throws Exception {
        loseTheBall();
        assertEquals(4, game.lives);
        assertEquals(2, game.lifeState);
        assertTrue(Phone.drawn(game).contains("Lost one life"));

        game.lives = 1;
        loseTheBall();
        Phone.await(() -> game.gameState == 3);
        // The game-over screen draws Menu and Exit as consecutive strings; left soft returns to
        // the menu, right soft exits, and neither leaves a resume point.
        assertTrue(Phone.drawn(game).contains("Menu\nExit\n"));
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("Menu", ((ListCanvas) Phone.current()).title);
        assertEquals(0, RecordStoreUtil.loadResumeMode("JumpingBall"));

        Phone.choose("New Game");
        Phone.await(() -> game.gameState == 1);
        game.lives = 1;
        loseTheBall();
        Phone.await(() -> game.gameState == 3);
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof JumpingBall);
        assertEquals(0, RecordStoreUtil.loadResumeMode("JumpingBall"));
    }

    @Test
    public void aClearedBoardOffersTheNextLevelOrSavesItForResume() throws Exception {
        game.score = 500;
        board(0, 0, 0);
        game.launched = true;
        Phone.await(() -> game.gameState == 2 && !game.launched);
        assertTrue(Phone.drawn(game).contains("Next"));
        Phone.press(53);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, game.gameState);
        assertEquals(2, game.level);
        assertArrayEquals(game.layoutB, game.board);
        assertEquals(500, game.score);
        assertEquals(5, game.lives);

        board(0, 0, 0);
        game.launched = true;
        Phone.await(() -> game.gameState == 2 && !game.launched);
        Phone.press(Phone.RIGHT_SOFT);
        // Right soft on a cleared level stores resume mode 2, and Resume then starts level 3
        // rather than repeating level 2.
        assertEquals(2, RecordStoreUtil.loadResumeMode("JumpingBall"));
        Phone.choose("Resume");
        Phone.await(() -> game.gameState == 1);
        assertEquals(3, game.level);
        assertArrayEquals(game.layoutC, game.board);
        assertEquals(500, game.score);

        game.level = 5;
        board(0, 0, 0);
        game.launched = true;
        Phone.await(() -> game.gameState == 4);
    }

    @Test
    public void aPausedOrDestroyedLevelOrAPausedMidletResumesAsItWas() throws Exception {
        game.launched = false;
        Thread.sleep(100);
        game.board[2][2] = 0;
        game.brickHits[1][1] = 2;
        game.score = 1200;
        game.lives = 3;
        game.ballX[0] = 100;
        game.ballY[0] = 30;
        game.ballDX[0] = 0;
        game.ballDY[0] = 0;
        game.launched = true;
        // Copies are taken so later changes to the live arrays cannot alter the expected values.
        byte[][] board = copy(game.board);
        byte[][] hits = copy(game.brickHits);

        Phone.press(Phone.RIGHT_SOFT);
        Phone.choose("Resume");
        assertResumed(board, hits);

        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Phone.settle();
        assertResumed(board, hits);

        // Third path: launch destroys the running MIDlet and starts a new one on the same store,
        // whose menu must list Resume first; game is refetched from the new MIDlet.
        midlet = Phone.launch();
        Phone.awaitMenu(midlet);
        assertEquals("Resume", ((ListCanvas) Phone.current()).items[0].label);
        game = midlet.gameCanvas;
        Phone.choose("Resume");
        assertResumed(board, hits);
    }

    void assertResumed(byte[][] board, byte[][] hits) throws Exception {
        assertTrue(Phone.current() == game);
        Phone.await(() -> game.gameState == 1);
        assertArrayEquals(board, game.board);
        assertArrayEquals(hits, game.brickHits);
        assertEquals(1200, game.score);
        assertEquals(3, game.lives);
        assertEquals(1, game.level);
        assertTrue(game.launched);
        assertEquals(100, game.ballX[0]);
        assertEquals(30, game.ballY[0]);
    }

    static byte[][] copy(byte[][] cells) {
        byte[][] copy = new byte[6][];
        for (int i = 0; i < 6; i++) {
            copy[i] = cells[i].clone();
        }
        return copy;
    }
}
