/*
 * Runs the play screen of a brick-breaking game on a Nokia full-screen canvas. A vertical paddle
 * near the right edge moves up and down while one to three balls fly left into a 6x6 grid of
 * bricks and power-ups. A thread started by showNotify loops every 40 ms: it asks for a repaint,
 * moves the paddle for held keys and, while launched, calls moveBalls and then handleBricks. paint
 * draws each gameState and also sets paddleWidth, ballSize and paused. Key presses and hideNotify
 * store the game through RecordStoreUtil, and showNotify restores it according to the saved resume
 * mode.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Canvas responsible for the main gameplay loop. */
final class PlayCanvas
    extends FullCanvas
    implements Runnable {

    /**
     * True while the ball is in flight. run calls moveBalls and handleBricks only while it is set,
     * and a launch key press is accepted only while it is clear.
     */
    boolean launched=false;


    /**
     * Brick images for board values 1 to 4, picked in paint by the cell value.
     */
    Image tileOne;
    Image tileTwo;
    Image tileThree;
    Image tileFour;
    /**
     * Paddle image for the normal 28-pixel width; lineShort and lineLong replace it in powerModes
     * 9 and 8.
     */
    Image lineNormal;
    Image ballImage;
    /**
     * Drawn for board value 5, the bomb brick.
     */
    Image bombImage;
    /**
     * Drawn as seventeen copies spread around a cell of value 14 while powerMode is 1.
     */
    Image blastImage;
    /**
     * One is drawn per remaining life, 5 pixels apart, starting at x 105.
     */
    Image lifeRod;
   
   
  
    /**
     * Power-up icons: paint draws plusTwoImage for 6, tripleBallImage for 7, bigBallPowerup for 8,
     * magnetImage for 9, questionImage for 10, doubleImage for 11, expandImage for 12 and
     * contrastImage for 13.
     */
    Image contrastImage;
    Image expandImage;
    Image plusTwoImage;
    Image questionImage;
    Image doubleImage;
    Image bigBallPowerup;
    Image tripleBallImage;
    Image magnetImage;
    /**
     * Background, redrawn each frame through DirectGraphics with a rotation taken from animFrame.
     */
    Image backdrop;
    /**
     * Big-ball frames used in powerMode 4, chosen by bigBallFrame.
     */
    Image bigBallOne;
    Image bigBallTwo;
    Image lineShort;
    Image lineLong;
    /**
     * Drawn across the play screen twice, at y 31 and y 130.
     */
    Image upLine;

    /**
     * Banners for gameState 2, 3 and 4.
     */
    Image nextLevelImage;
    Image gameOverImage;
    Image congratsImage;

    /**
     * Rebuilt on every paint as the small plain monospace system font.
     */
    Font font;

 
    /**
     * Screen x of column 0. A cell's left edge is column * 14 + boardLeft, so column 2 starts at x
     * 29.
     */
    int boardLeft = 1;

   
    /**
     * Both are 14. paint multiplies the column by cellWidth and the row by cellHeight, while
     * checkBrickHit does the reverse, so the two give the same rectangles only while the values
     * are equal.
     */
    int cellWidth = 14;
    int cellHeight = 14;


    
   
    /**
     * Left edge of the paddle, 123 during play. A ball counts as having reached the paddle side
     * once ballX exceeds paddleX - ballSize, which is 113 for a normal ball.
     */
    int paddleX = 123;
    /**
     * Top of the paddle in ball coordinates; paint draws it 20 pixels lower. The key moves stop it
     * at 20 and 80.
     */
    int paddleY = 50;
    /**
     * Distance from the paddle top to the centre of ball 0, written only by movePaddleUp.
     */
    int paddleOffset = 0;


  
    /**
     * Ball-space y of row 0. Row r is hit-tested from r * 14 + 22 and drawn 20 pixels lower, so
     * row 1 is tested from y 36 and drawn at y 56.
     */
    int boardTop = 22;


    /*-----------------------------------------------*
     * Physics                                       *
     *-----------------------------------------------*/

   
    int ballSize = 10;


    /**
     * 0 when not playing (at start and after leaving for the menu), 1 playing, 2 level cleared, 3
     * game over, 4 all levels cleared. moveBalls sets 2, 3 and 4; keyPressed and showNotify move
     * between the states.
     */
    int gameState;

  
    /**
     * Layout number for loadLayout, 1 to 5. moveBalls raises it when the board empties and shows
     * the final screen when it reaches 6.
     */
    int level = 0;

    /**
     * Counts 0 to 27 in paint. animFrame / 7 * 90 gives 0, 90, 180 or 270 as the DirectGraphics
     * rotation, so the backdrop turns a quarter turn every seven frames; frame 15 gives 180.
     */
    int animFrame = 0;
    /**
     * x position of the backdrop. showNotify resets it to 0.
     */
    int bgOffset = 0;

    /** Current score. */
    int score = 0;

    /**
     * Active power-up: 0 none, 1 bomb blast to draw, 3 three balls, 4 big ball, 5 magnet, 8 long
     * paddle, 9 short paddle. Only one is held at a time. A normal launch, a lost life and a new
     * level set it back to 0.
     */
    int powerMode = 0;

    /**
     * Height of the paddle's hit span in pixels. paint sets it to 32, 24 or 28 from powerMode each
     * frame, and moveBalls uses the value from the last paint.
     */
    int paddleWidth = 28;

   
    /**
     * Number of balls in play, 1 to 3. Only slots 0 to ballCount - 1 of the per-ball arrays are
     * moved, drawn and checked.
     */
    int ballCount = 1;

    /**
     * Set by setTarget when two balls overlap in powerMode 3. moveBalls clears it after steering
     * the ball away.
     */
    boolean[] ballHit = new boolean[3];
    /**
     * Top-left corner of each ball in ball coordinates. As bytes they hold -128 to 127, which
     * covers the paddle at x 123.
     */
    byte[] ballX = new byte[3];
    byte[] ballY = new byte[3];

    /**
     * Centre of the other ball at the moment of overlap, stored by setTarget.
     */
    byte[] targetX = new byte[3];
    byte[] targetY = new byte[3];
    /**
     * Per-frame step of each ball; a negative ballDX moves the ball left towards the bricks.
     */
    byte[] ballDX = new byte[3];
    byte[] ballDY = new byte[3];
    /**
     * 1 once the ball has passed the paddle side outside the paddle's span. moveBalls counts these
     * to drop balls or a life.
     */
    byte[] ballLost = new byte[3];

    /**
     * Hits taken by each value-4 brick; the fourth hit clears the brick. loadLayout zeroes these
     * counts for each new level.
     */
    byte[][] brickHits = new byte[6][6];
    /**
     * Layouts for levels 1 to 5. Each inner array is one column from top to bottom, since the
     * board is indexed [column][row]. 0 is empty, 1 to 4 are bricks and 5 is a bomb.
     */
    byte[][] layoutA = {{0, 0, 3, 3, 0, 0}, {0, 2, 3, 1, 3, 0}, {3, 3, 3, 3, 1, 3}, {3, 3, 3, 3, 1, 3}, {0, 2, 3, 1, 3, 0}, {0, 0, 3, 3, 0, 0}};
    byte[][] layoutB = {{5, 1, 1, 1, 1, 5}, {1, 5, 1, 1, 5, 1}, {1, 1, 5, 5, 1, 1}, {1, 1, 5, 5, 1, 1}, {1, 5, 1, 1, 5, 1}, {5, 1, 1, 1, 1, 5}};
    byte[][] layoutC = {{0, 4, 2, 2, 4, 0}, {0, 4, 2, 2, 4, 0}, {0, 4, 2, 2, 4, 0}, {0, 4, 2, 2, 4, 0}, {0, 4, 2, 2, 4, 0}, {0, 4, 2, 2, 4, 0}};
    byte[][] layoutD = {{4, 4, 4, 4, 4, 4}, {4, 1, 1, 1, 5, 4}, {4, 1, 1, 5, 2, 4}, {4, 1, 5, 2, 2, 4}, {4, 5, 2, 2, 2, 4}, {4, 4, 4, 4, 4, 4}};
    byte[][] layoutE = {{1, 1, 0, 0, 1, 1}, {5, 5, 5, 5, 5, 5}, {1, 1, 0, 0, 1, 1}, {4, 4, 0, 0, 4, 4}, {4, 4, 3, 3, 4, 4}, {4, 4, 0, 0, 4, 4}};

    /**
     * Taken from the first Graphics passed to paint and reused for the backdrop afterwards.
     */
    DirectGraphics directGraphics;
    /**
     * Current level, indexed [column][row]. Values 1 to 4 are bricks, 5 a bomb, 6 to 13 power-ups,
     * and 14 a bomb centre waiting for its blast to be drawn.
     */
    byte[][] board = new byte[6][6];


   
    /**
     * paint draws bigBallOne while this is 0 and bigBallTwo otherwise, and resets it to 0 after
     * drawing bigBallTwo.
     */
    byte bigBallFrame = 0;


    /**
     * Pixels the paddle moves on each pass of run while a key is held, so 5 pixels per 40 ms
     * sleep.
     */
    byte paddleSpeed = 5;


    /**
     * 0 in play; 1 right after the last ball was lost; 2 once paint has shown the lost-life
     * message and stopped the ball. While it is not 0, moveBalls skips the paddle and wall
     * bounces.
     */
    byte lifeState =0;


    /** Size of one side of the square game board. */
    byte gridSize = 6;

    /** Number of player lives. */
    byte lives = 5;
 

    /**
     * Size of each horizontal step. levelSpeed gives 5, and a saved snapshot restores its own
     * value.
     */
    byte ballSpeed;
 

    boolean directHit;
  
    /**
     * Set while the up arrow or 2 is held. run moves the paddle up once per pass until keyReleased
     * clears it.
     */
    boolean upHeld;

  
    /**
     * Same as upHeld, for the down arrow or 8.
     */
    boolean downHeld;

   

    /**
     * When set, run waits on this canvas after its current pass until wake is called. hideNotify,
     * the pause key and the three end screens in paint set it; showNotify and the Next key clear
     * it.
     */
    boolean paused;

  
    /**
     * The loop in run keeps going only while this refers to the running thread. showNotify creates
     * the thread on the first show.
     */
    Thread gameThread;

    /*-----------------------------------------------*
     * Private state                                 *
     *-----------------------------------------------*/

    /** Midlet that instantiated this class. */
    JumpingBall midlet;

    /*-----------------------------------------------*
     * MIDP Implementation                           *
     *-----------------------------------------------*/

    /** Constructor. Creates the PlayCanvas and loads MIDP resources. */
    public PlayCanvas(JumpingBall midlet) {
        this.midlet = midlet;

 

        // A failing load ends this block. The exception is dropped and the images not yet loaded
        // stay null, so drawing them throws inside paint's catch.
        try {
          tileOne = Image.createImage("/1.png");
            tileTwo = Image.createImage("/2.png");
            tileThree = Image.createImage("/3.png");
            tileFour = Image.createImage("/4.png");
            bombImage = Image.createImage("/BOMB.png");
           lineShort = Image.createImage("/line-2.png");
            lineNormal = Image.createImage("/line.png");
            lineLong = Image.createImage("/line-3.png");
            ballImage = Image.createImage("/ball.png");
            Image.createImage("/ball-2.png");
            bigBallOne = Image.createImage("/bigbal1.png");
            bigBallTwo = Image.createImage("/bigbal2.png");
            upLine = Image.createImage("/up-line.png");
            Image.createImage("/1-direct.png");
            Image.createImage("/2-direct.png");
            Image.createImage("/1-OPP.png");
            Image.createImage("/2-OPP.png");
            backdrop = Image.createImage("/back1.png");
            Image.createImage("/bla-1.png");
            blastImage = Image.createImage("/bla-2.png");
            lifeRod = Image.createImage("/life-rod.png");
            plusTwoImage = Image.createImage("/+2.png");
            questionImage = Image.createImage("/q.png");
            doubleImage = Image.createImage("/x2.png");
            bigBallPowerup = Image.createImage("/big-ball.png");
            tripleBallImage = Image.createImage("/3-ball.png");
            magnetImage = Image.createImage("/magnet.png");
            contrastImage = Image.createImage("/contrast.png");
            expandImage = Image.createImage("/expand.png");
            nextLevelImage = Image.createImage("/next-level.png");
            gameOverImage = Image.createImage("/game-over.png");
            congratsImage = Image.createImage("/congrates.png");

           
        } catch (Exception e) {
           
        }

        try {
            // Sets display light 0 to level 100. Any exception is ignored so the canvas is still
            // built.
            DeviceControl.setLights(0, 100);
        } catch (Exception e) {
           
        }

    }

    /** Set up a level layout to the board. */
    public final void loadLayout(int layout) {
        int x;
        int y;

        // Hit counters are cleared first, so a value-4 brick never starts a level partly broken.
        for (x = 0; x < this.gridSize; ++x) {
            for (y = 0; y < this.gridSize; ++y) {
                this.brickHits[x][y] = 0;
            }
        }

        // Only layouts 1 to 5 copy a board. Any other number leaves the previous board in place,
        // with its hit counts cleared.
        switch (layout) {
            case 1:
                for (x = 0; x < this.gridSize; ++x) {
                    for (y = 0; y < this.gridSize; ++y) {
                        this.board[x][y] = this.layoutA[x][y];
                    }
                }
                break;
            case 2:
                for (x = 0; x < this.gridSize; ++x) {
                    for (y = 0; y < this.gridSize; ++y) {
                        this.board[x][y] = this.layoutB[x][y];
                    }
                }
                break;
            case 3:
                for (x = 0; x < this.gridSize; ++x) {
                    for (y = 0; y < this.gridSize; ++y) {
                        this.board[x][y] = this.layoutC[x][y];
                    }
                }
                break;
            case 4:
                for (x = 0; x < this.gridSize; ++x) {
                    for (y = 0; y < this.gridSize; ++y) {
                        this.board[x][y] = this.layoutD[x][y];
                    }
                }
                break;
            case 5:
                for (x = 0; x < this.gridSize; ++x) {
                    for (y = 0; y < this.gridSize; ++y) {
                        this.board[x][y] = this.layoutE[x][y];
                    }
                }
        }

    }

    /** Wakes the game loop while it waits in the paused state. */
    public final void wake() {
       
            // notify must be called while holding this canvas's monitor, the same one run waits
            // on. It wakes run if run is waiting in its paused branch and does nothing otherwise.
            synchronized (this) {
                this.notify();
            }
       
    }

    /*-----------------------------------------------*
     * Interface Runnable                            *
     *-----------------------------------------------*/

    /** The main game loop. */
    public final void run() {
        Thread currentThread = Thread.currentThread();

        while (currentThread == this.gameThread) {
            // Each pass requests a frame, sleeps 40 ms, moves the paddle, then moves balls and
            // bricks, giving at most about 25 passes a second.
            this.repaint();

          
                if (this.lifeState == 1) {
                    // In lifeState 1 the frame is painted before going on. paint can then clear
                    // launched and move to lifeState 2 before the check below would run moveBalls
                    // again.
                    this.serviceRepaints();
                }
            

            try {
                                Thread.sleep(40L);
                            } catch (Exception e) {
                            }
            

            if (this.upHeld) {
                this.movePaddleUp();
            }

            if (this.downHeld) {
                this.movePaddleDown();
            }

            if (this.launched) {
                // moveBalls runs first, so handleBricks tests the bricks against this frame's new
                // positions.
                this.moveBalls();
                this.handleBricks();
            }
            if (this.paused) {
                
                    try {
                        // paused is read again under the lock, so a wake() that came after the
                        // first read is not lost.
                        synchronized (this) {
                            if (this.paused) {
                                this.wait();
                            }
                        }
                    } catch (InterruptedException e) {
                    }
            }
            // A garbage collection is requested on every pass.
            System.gc();

        }

    }

    /*-----------------------------------------------*
     * Helper methods                                *
     *-----------------------------------------------*/
    public final int ballCenterX(int ballIndex) {
        // Top-left corner plus half the ball size: ballX 113 with size 10 gives 118. For the big
        // ball of 12 the offset is 6.
        return this.ballX[ballIndex] + this.ballSize / 2;
    }

    public final int ballCenterY(int ballIndex) {
        return this.ballY[ballIndex] + this.ballSize / 2;
    }

    /** Draws the screen for the current game state. */
    public final void paint(Graphics g) {
        // The whole frame runs inside one try. An exception ends that frame's drawing silently,
        // and later frames still run.
        try {
            // Display light set to 90 on every frame.
            DeviceControl.setLights(0, 90);

            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            if (this.directGraphics == null) {
                this.directGraphics = DirectUtils.getDirectGraphics(g);
            }

            this.directGraphics.drawImage(this.backdrop, this.bgOffset, 0, 20, this.animFrame / 7 * 90);
            this.animFrame = ++this.animFrame % 28;
            this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(this.font);
            if (this.gameState == 1) {
                g.drawImage(this.upLine, 0, 31, 20);
                g.drawImage(this.upLine, 0, 130, 20);
                g.setColor(255, 255, 255);
                g.drawString("score:" + this.score, 2, 10, 20);

                // Drawn at x 100 + i * 5, so five lives fill x 105 to 125.
                for (int i = 1; i <= this.lives; ++i) {
                    g.drawImage(this.lifeRod, 100 + i * 5, 21, 20);
                }

                g.drawString("pause", this.getWidth() - 32, this.getHeight() - 20, 20);

                int row;
                // Cell (col, row) is drawn at x col * 14 + 1 and y row * 14 + 42, so column 2, row
                // 3 is drawn at (29, 84). Value 0 draws nothing, and neither does 14 outside
                // powerMode 1.
                for (int col = 0; col < this.gridSize; ++col) {
                    for (row = 0; row < this.gridSize; ++row) {
                        if (this.board[col][row] == 1) {
                            g.drawImage(this.tileOne, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 2) {
                            g.drawImage(this.tileTwo, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 3) {
                            g.drawImage(this.tileThree, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 4) {
                            g.drawImage(this.tileFour, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 5) {
                            g.drawImage(this.bombImage, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 6) {
                            g.drawImage(this.plusTwoImage, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 7) {
                            g.drawImage(this.tripleBallImage, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 8) {
                            g.drawImage(this.bigBallPowerup, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 9) {
                            g.drawImage(this.magnetImage, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 10) {
                            g.drawImage(this.questionImage, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 11) {
                            g.drawImage(this.doubleImage, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 12) {
                            g.drawImage(this.expandImage, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.board[col][row] == 13) {
                            g.drawImage(this.contrastImage, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                        } else if (this.powerMode == 1 && this.board[col][row] == 14) {
                            // Value 14 is cleared in the same frame that draws the blast, so the
                            // blast shows only once.
                            this.board[col][row] = 0;
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft, row * this.cellHeight + this.boardTop + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft - 7, row * this.cellHeight + this.boardTop - 7 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft - 14, row * this.cellHeight + this.boardTop - 14 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 7 + 14, row * this.cellHeight + this.boardTop - 7 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 14 + 14, row * this.cellHeight + this.boardTop - 14 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 7, row * this.cellHeight + this.boardTop - 7 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 7, row * this.cellHeight + this.boardTop - 14 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 7, row * this.cellHeight + this.boardTop + 14 + 7 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 7, row * this.cellHeight + this.boardTop + 14 + 14 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 7 + 14, row * this.cellHeight + this.boardTop + 14 + 7 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 14 + 14, row * this.cellHeight + this.boardTop + 14 + 14 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft - 7, row * this.cellHeight + this.boardTop + 14 + 7 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft - 14, row * this.cellHeight + this.boardTop + 14 + 14 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft - 7, row * this.cellHeight + this.boardTop + 7 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft - 14, row * this.cellHeight + this.boardTop + 7 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 14 + 7, row * this.cellHeight + this.boardTop + 7 + 20, 20);
                            g.drawImage(this.blastImage, col * this.cellWidth + this.boardLeft + 14 + 14, row * this.cellHeight + this.boardTop + 7 + 20, 20);
                        }
                    }
                }

                // Width is set here while drawing, so a paddle pickup in handleBricks reaches the
                // collision code only after the next paint.
                if (this.powerMode == 8) {
                    g.drawImage(this.lineLong, this.paddleX, this.paddleY + 20, 20);
                    this.paddleWidth = 32;
                } else if (this.powerMode == 9) {
                    g.drawImage(this.lineShort, this.paddleX, this.paddleY + 20, 20);
                    this.paddleWidth = 24;
                } else {
                    this.paddleWidth = 28;
                    g.drawImage(this.lineNormal, this.paddleX, this.paddleY + 20, 20);
                }

                // Outside powerMode 3 ballCount goes back to 1 here each frame. In powerMode 3 it
                // keeps the count that the triple-ball pickup set and that lost balls lowered.
                if (this.powerMode != 3) {
                    this.ballCount = 1;
                }

                for (int ball = 0; ball < this.ballCount; ++ball) {
                    // ballSize is set inside the drawing loop. moveBalls and the brick tests use
                    // whatever value was last set here.
                    if (this.powerMode == 4) {
                        this.ballSize = 12;
                        if (this.bigBallFrame == 0) {
                            g.drawImage(this.bigBallOne, this.ballX[ball], this.ballY[ball] + 20, 20);
                        } else {
                            g.drawImage(this.bigBallTwo, this.ballX[ball], this.ballY[ball] + 20, 20);
                            this.bigBallFrame = 0;
                        }
                    } else {
                        this.ballSize = 10;
                        g.drawImage(this.ballImage, this.ballX[ball], this.ballY[ball] + 20, 20);
                    }
                }

                if (this.lifeState == 1 || this.lifeState == 2) {
                    g.drawString("Lost one life", 1, 138, 20);
                }

                // Entered once per lost life: vibrates only when RecordStoreUtil.loadVibration returns
                // 0, stops play and moves to lifeState 2. The message stays up until the next
                // launch resets lifeState to 0.
                if (this.lifeState == 1) {
                    try {
                        if (RecordStoreUtil.loadVibration("JumpingBall") == 0) {
                            DeviceControl.startVibra(50, 250L);
                        }
                    } catch (Exception e) {
                    }

                    this.launched = false;
                    this.lifeState = 2;
                }
            } else if (this.gameState == 2) {
                // Level-cleared screen. moveBalls has already raised level, and paused makes run
                // wait until the Next key loads that level.
                g.setColor(255, 0, 0);
                g.drawString("Your Score: " + this.score, 30, 50, 20);
                g.drawImage(this.nextLevelImage, 0, 70, 20);
                g.setColor(255, 255, 255);
                g.drawString("Next", 1, this.getHeight() - 20, 20);
                g.drawString("pause", 100, this.getHeight() - 20, 20);
                this.paused = true;
            } else if (this.gameState == 3) {
                // Vibration and sound 4 run on each paint of this screen. paused stops run from
                // asking for more frames once run reaches its paused check.
                try {
                    if (RecordStoreUtil.loadVibration("JumpingBall") == 0) {
                        DeviceControl.startVibra(50, 250L);
                    }
                } catch (Exception e) {
                }

                g.setColor(255, 0, 0);
                g.drawString("Your Score: " + this.score, 30, 50, 20);
                g.drawImage(this.gameOverImage, 0, 70, 20);
                this.midlet.playSound(4);
                g.setColor(255, 255, 255);
                g.drawString("Menu", 1, this.getHeight() - 20, 20);
                g.drawString("Exit", 110, this.getHeight() - 20, 20);
                this.paused = true;
            } else if (this.gameState == 4) {
                // All levels cleared; this screen offers the same Menu and Exit keys as game over.
                g.setColor(255, 0, 0);
                g.drawString("Your Score: " + this.score, 30, 50, 20);
                g.drawImage(this.congratsImage, 0, 70, 20);
                g.setColor(255, 255, 255);
                g.drawString("Menu", 1, this.getHeight() - 20, 20);
                g.drawString("Exit", 110, this.getHeight() - 20, 20);
                this.paused = true;
            }
        } catch (Exception e) {
        }

    }

    /** Stops the paddle when a movement key is released. */
    public final void keyReleased(int keyCode) {
        // -1 and -2 are the FullCanvas up and down arrow codes. Either the arrow or 2 and 8 stop
        // the paddle.
        if (keyCode == -1 || keyCode == KEY_NUM2) {
            this.upHeld = false;
        }

        if (keyCode == -2 || keyCode == KEY_NUM8) {
            this.downHeld = false;
        }

    }

    /** Handle keypresses for paddle movement, menus and launching the ball. */
    public final void keyPressed(int keyCode) {
        // UP and DOWN only start paddle movement, and keyReleased stops it.
        switch (this.getGameAction(keyCode)) {
            case UP:
                
                 this.upHeld = true;
                break;
            case DOWN:
               
                this.downHeld = true;
                break;
            default:
                break;
        }

        // 2 and 8 are also matched by key code, so they move the paddle even where getGameAction
        // does not map them to UP and DOWN.
        if (keyCode == KEY_NUM2) {
            this.upHeld = true;
        } else if (keyCode == KEY_NUM8) {


            this.downHeld = true;
        } else if (keyCode == -10 && !this.launched && this.lives >= 1 && this.gameState == 1 || keyCode == KEY_NUM5 && !this.launched && this.lives >= 1 && this.gameState == 1) {
            // The ball is launched only in play, so the level-cleared screen still takes Next.
            // A magnet launch keeps powerMode 5 and the current DY and sends the ball left again.
            // A normal launch takes DY from the paddle angle and drops any power-up.
            if (this.powerMode == 5) {
                this.launched = true;
                this.ballDX[0] =(byte) (-this.ballSpeed);
            } else {
                this.ballDX[0] = (byte) (-this.ballSpeed);
                // bounceVelocity(0) sends the ball up, down or straight, depending on where it
                // rests against the paddle.
                this.ballDY[0] = (byte) this.bounceVelocity(0);
                this.lifeState = 0;
                this.powerMode = 0;
                this.launched = true;
            }
        } else if (keyCode == -6 && !this.launched && this.gameState == 2) {
            // Next key (-6, the left soft key labelled Next) on the level-cleared screen. The
            // level was already raised by moveBalls, so this resets the paddle and ball to the
            // start and loads that layout.
            RecordStoreUtil.saveBest("JumpingBall", this.score);
            // paused is cleared before wake, so run's second check under the lock does not send it
            // back to waiting.
            this.paused = false;
            this.lifeState = 0;
            this.powerMode = 0;
            this.paddleWidth = 28;
            this.paddleX = 123;
            this.paddleY = 50;
            this.ballSize = 10;
            // Start position: ballX is 123 - 10 = 113 and ballY is 50 + 14 - 5 = 59, centred on
            // the 28-pixel paddle.
            this.ballX[0] = (byte) (this.paddleX - this.ballSize);
            this.ballY[0] = (byte) (this.paddleY + this.paddleWidth / 2 - this.ballSize / 2);
            this.ballCount = 1;
            this.ballLost[0] = 0;
            this.loadLayout(this.level);
            this.gameState = 1;
           
                    this.wake();
              
        } else if (keyCode == -7 && this.gameState == 1 || keyCode == -7 && this.gameState == 2 ) {
            // Right soft key (-7, labelled pause), in play or on the level-cleared screen, saves
            // the game and leaves for the menu.
            this.paused = true;
            if (this.gameState == 1) {
                if (this.launched) {
                    // Snapshot for resume mode 1. showNotify reads the same record numbers: 9 for
                    // the board, 10 to 16 for the per-ball arrays, 17 for brick hits.
                    RecordStoreUtil.saveLaunched("JumpingBall", 1);
                } else {
                    RecordStoreUtil.saveLaunched("JumpingBall", 0);
                }

                RecordStoreUtil.saveBallSpeed("JumpingBall", this.ballSpeed);
                RecordStoreUtil.saveResumeMode("JumpingBall", 1);
                RecordStoreUtil.saveProgress("JumpingBall", this.level, this.score, this.lives);
                RecordStoreUtil.saveGameState("JumpingBall", this.gameState);
                RecordStoreUtil.savePowerMode("JumpingBall", this.powerMode);
                RecordStoreUtil.saveBest("JumpingBall", this.score);
                int pos = 0;
                // The board is flattened with the column index outer, so cell [c][r] goes to c * 6
                // + r. showNotify rebuilds it in the same order.
                byte[] boardBytes = new byte[36];

                int kk;
                int col;
                for (kk = 0; kk < 6; ++kk) {
                    for (col = 0; col < 6; ++col) {
                        boardBytes[pos] = this.board[kk][col];
                        ++pos;
                    }
                }

                RecordStoreUtil.writeBytes(boardBytes, "JumpingBall", 9, false);
                RecordStoreUtil.writeBytes(this.ballX, "JumpingBall", 10, false);
                RecordStoreUtil.writeBytes(this.ballY, "JumpingBall", 11, false);
                RecordStoreUtil.writeBytes(this.targetX, "JumpingBall", 12, false);
                RecordStoreUtil.writeBytes(this.targetY, "JumpingBall", 13, false);
                RecordStoreUtil.writeBytes(this.ballDX, "JumpingBall", 14, false);
                RecordStoreUtil.writeBytes(this.ballDY, "JumpingBall", 15, false);
                RecordStoreUtil.writeBytes(this.ballLost, "JumpingBall", 16, false);
                kk = 0;
                byte[] hitBytes = new byte[36];

                for (col = 0; col < 6; ++col) {
                    for (int k = 0; k < 6; ++k) {
                        hitBytes[kk] = this.brickHits[col][k];
                        ++kk;
                    }
                }

                RecordStoreUtil.writeBytes(hitBytes, "JumpingBall", 17, false);
                this.midlet.openMenu(1);
            } else if (this.gameState == 2) {
                this.launched = false;
                // Mode 2 makes showNotify start the next level from the start position while
                // keeping score and lives.
                RecordStoreUtil.saveResumeMode("JumpingBall", 2);
                RecordStoreUtil.saveProgress("JumpingBall", this.level, this.score, this.lives);
                RecordStoreUtil.saveBest("JumpingBall", this.score);
                this.midlet.openMenu(1);
            }

            // With gameState 0, a later hideNotify matches none of its save branches, so the
            // records written here stay as they are.
            this.gameState = 0;
        } else if (keyCode == -7 && this.gameState == 3 || keyCode == -7 && this.gameState == 4) {
            // Mode 0 makes the next showNotify start a new level instead of restoring this
            // finished game.
            RecordStoreUtil.saveResumeMode("JumpingBall", 0);
            RecordStoreUtil.saveBest("JumpingBall", this.score);
            // gameState is cleared first: the phone may hide this canvas while the MIDlet ends,
            // and hideNotify would store the ended game for Resume again.
            this.gameState = 0;
            this.midlet.exitApp();
        } else if (keyCode == -6 && this.gameState == 3 || keyCode == -6 && this.gameState == 4) {
            // Menu key on the end screens; it stores resume mode 0, as Exit does.
            RecordStoreUtil.saveResumeMode("JumpingBall", 0);
            RecordStoreUtil.saveBest("JumpingBall", this.score);
            this.midlet.openMenu(1);
            this.gameState = 0;
        }

    }

    /** Checks for a cleared board, moves the balls and handles walls, the paddle and lost balls. */
    public final void moveBalls() {
        int i;
        // Assumes the level is cleared and falls back to 1 if any cell is still non-zero,
        // including value 14.
        this.gameState = 2;
        

        for (int x = 0; x < this.gridSize; ++x) {
            for (i = 0; i < this.gridSize; ++i) {
                if (this.board[x][i] != 0) {
                    this.gameState = 1;
                }
            }
        }

        if (this.gameState == 2) {
            try {
                // The sound is best-effort; a failure does not stop the level change below.
                this.midlet.playSound(2);
            } catch (Exception e) {
            }

            this.launched = false;
            ++this.level;
            // Mode 0 stops a later showNotify from restoring the cleared level.
            RecordStoreUtil.saveResumeMode("JumpingBall", 0);
        }

        // Checked on every call, so a level raised to 6 just above shows the final screen instead
        // of the level-cleared one.
        if (this.level == 6) {
            try {
                this.midlet.playSound(3);
            } catch (Exception e) {
            }

            this.gameState = 4;
            this.launched = false;
        }

    

        // In triple mode, a ball that touched another ball last frame has each velocity component
        // reversed if it still points towards the other ball's saved centre. With centre x 60,
        // target 66 and DX +5, dx is 6, so DX becomes -5; a DX of -5 already moves away and is
        // kept.
        if (this.powerMode == 3) {
            for (i = 0; i < this.ballCount; ++i) {
                if (this.ballHit[i]) {
                    int dx = this.targetX[i] - this.ballCenterX(i);
                    int dy = this.targetY[i] - this.ballCenterY(i);
                    if (this.ballDX[i] > 0 && dx > 0 || this.ballDX[i] < 0 && dx < 0) {
                        this.ballDX[i] = (byte) (-this.ballDX[i]);
                       
                    }

                    if (this.ballDY[i] > 0 && dy > 0 || this.ballDY[i] < 0 && dy < 0) {
                        this.ballDY[i] = (byte) (-this.ballDY[i]);
                       
                    }

                    this.ballHit[i] = false;
                }
            }
        }
        for (i = 0; i < this.ballCount; ++i) {
            // Byte arithmetic wraps past 127, so positions have to stay inside the byte range.
            this.ballX[i] = (byte) (this.ballX[i] + this.ballDX[i]);
            this.ballY[i] = (byte) (this.ballY[i] + this.ballDY[i]);
            // On each frame a ball spends past the paddle side (ballX above 113 for a normal
            // ball), its DY is recomputed from its height against the paddle.
            if (this.ballX[i] > this.paddleX - this.ballSize && this.lifeState == 0) {
                this.ballDY[i] = (byte) this.bounceVelocity(i);
              
            }

            // A ball is lost when it is past the paddle side and wholly above the paddle (ballY at
            // most paddleY - ballSize) or below it (ballY at least paddleY + paddleWidth). With
            // paddleY 50 and width 28 that is ballY ≤ 40 or ≥ 78. This test also runs outside
            // lifeState 0.
            if (this.ballY[i] <= this.paddleY - this.ballSize && this.ballX[i] > this.paddleX - this.ballSize || this.ballY[i] >= this.paddleY + this.paddleWidth && this.ballX[i] > this.paddleX - this.ballSize) {
                this.ballLost[i] = 1;
               
            }

            if (this.ballX[i] < 1 && this.lifeState == 0 || this.ballX[i] > this.paddleX - this.ballSize && this.lifeState == 0) {
                // With the magnet, the ball stops at x 113 against the paddle and keeps its DY
                // until the launch key releases it.
                if (this.ballX[i] > this.paddleX - this.ballSize && this.lifeState == 0 && this.powerMode == 5) {
                    this.launched = false;
                    this.ballX[i] = 113;
                } else {
                    // Reversing and stepping back moves the ball inside the edge at once, so it is
                    // not reversed again on the next frame.
                    this.ballDX[i] = (byte) (-this.ballDX[i]);
                    this.ballX[i] = (byte) (this.ballX[i] + this.ballDX[i]);
                    // A ball travelling straight across shifts the paddle down one pixel. The rise
                    // that bounceVelocity measures then differs from 0 while the ball stays at the
                    // same height.
                    if (this.ballDY[i] == 0) {
                        ++this.paddleY;
                    }
                }

                // The left wall clears directHit; a turn at the paddle side, including a magnet
                // stop, sets it.
                if (this.ballX[i] < 1 && this.lifeState == 0) {
                    this.directHit = false;
                } else {
                    this.directHit = true;
                }

               
            }

            // The top and bottom walls are at y 17 and 110 - ballSize, so a normal ball turns once
            // its y passes 100.
            if (this.ballY[i] < 17 && this.lifeState == 0 || this.ballY[i] > 110 - this.ballSize && this.lifeState == 0) {
                this.ballDY[i] = (byte) (-this.ballDY[i]);
                this.ballY[i] = (byte) (this.ballY[i] + this.ballDY[i]);
                this.directHit = false;
               
            }
        }

        int lostCount = 0;

        for (int n = 0; n < this.ballCount; ++n) {
            if (this.ballLost[n] == 1) {
                ++lostCount;
            }
        }

        // When every active ball is lost, one life goes and the paddle, ball and power-ups return
        // to the start position. lifeState 1 makes the next paint stop the ball and show the
        // message.
        if (lostCount == this.ballCount) {
            this.lifeState = 1;
            --this.lives;
            if (this.lives == 0) {
                // At zero lives the game-over state is set; the reset below still runs.
                this.launched = false;
                this.gameState = 3;
            }
            this.ballSize = 10;
            this.paddleWidth = 28;
            this.powerMode = 0;
            this.paddleX = 123;
            this.paddleY = 50;
            this.ballX[0] = (byte) (this.paddleX - this.ballSize);
            this.ballY[0] = (byte) (this.paddleY + this.paddleWidth / 2 - this.ballSize / 2);
            this.ballCount = 1;
            this.ballLost[0] = 0;
        } else if (lostCount == 2) {
            if (this.ballLost[0] == 1 && this.ballLost[1] == 1) {
                this.ballX[0] = this.ballX[2];
                this.ballY[0] = this.ballY[2];
                this.ballDX[0] = this.ballDX[2];
                this.ballDY[0] = this.ballDY[2];
            } else if (this.ballLost[0] == 1 && this.ballLost[2] == 1) {
                this.ballX[0] = this.ballX[1];
                this.ballY[0] = this.ballY[1];
                this.ballDX[0] = this.ballDX[1];
                this.ballDY[0] = this.ballDY[1];
            }

            this.ballLost[0] = 0;
            this.ballCount -= 2;
        } else if (lostCount == 1) {
            // One ball lost: later slots move down over the lost one, so the survivors fill the
            // slots that remain after the decrement. With ball 1 lost out of three, slot 2 is
            // copied into slot 1.
            if (this.ballLost[0] == 1) {
                this.ballX[0] = this.ballX[1];
                this.ballY[0] = this.ballY[1];
                this.ballDX[0] = this.ballDX[1];
                this.ballDY[0] = this.ballDY[1];
                this.ballX[1] = this.ballX[2];
                this.ballY[1] = this.ballY[2];
                this.ballDX[1] = this.ballDX[2];
                this.ballDY[1] = this.ballDY[2];
            } else if (this.ballLost[1] == 1) {
                this.ballX[1] = this.ballX[2];
                this.ballY[1] = this.ballY[2];
                this.ballDX[1] = this.ballDX[2];
                this.ballDY[1] = this.ballDY[2];
            }

            this.ballLost[0] = 0;
            this.ballLost[1] = 0;
            --this.ballCount;
        }

    }

    /**
     * Tests ball ballIndex against the brick at column kk, row k, whose square starts at x kk * 14
     * + 1 and y k * 14 + 22 and is 14 pixels each way. The first four tests catch a brick corner
     * lying inside the ball and reverse both components. The last four catch the ball overlapping
     * one face while moving into it and reverse only that axis. Corners are tried first, so a
     * corner contact never gets the single-axis bounce.
     */
    public final boolean checkBrickHit(int kk, int k, int ballIndex) {
        try {
            // For column 2, row 1 (left 29, top 36), a ball at (22, 30) has 22 < 29 < 32 and 30 <
            // 36 < 40. The top-left corner is inside it, so both DX and DY flip.
            if (this.ballX[ballIndex] < kk * this.cellHeight + this.boardLeft &&
                    this.ballX[ballIndex] + this.ballSize > kk * this.cellHeight + this.boardLeft &&
                    this.ballY[ballIndex] < k * this.cellWidth + this.boardTop &&
                    this.ballY[ballIndex] + this.ballSize > k * this.cellWidth + this.boardTop) {
                this.ballDX[ballIndex] = (byte) (-this.ballDX[ballIndex]);
                this.ballDY[ballIndex] = (byte) (-this.ballDY[ballIndex]);
                return true;
            } else if (this.ballX[ballIndex] < kk * this.cellHeight + this.boardLeft &&
                    this.ballX[ballIndex] + this.ballSize > kk * this.cellHeight + this.boardLeft &&
                    this.ballY[ballIndex] < k * this.cellWidth + this.boardTop + this.cellWidth &&
                    this.ballY[ballIndex] + this.ballSize > k * this.cellWidth + this.cellWidth + this.boardTop) {
                this.ballDX[ballIndex] = (byte) (-this.ballDX[ballIndex]);
                this.ballDY[ballIndex] = (byte) (-this.ballDY[ballIndex]);
                return true;
            } else if (this.ballX[ballIndex] < kk * this.cellHeight + this.boardLeft + this.cellHeight &&
                    this.ballX[ballIndex] + this.ballSize > kk * this.cellHeight + this.cellHeight + this.boardLeft &&
                    this.ballY[ballIndex] < k * this.cellWidth + this.boardTop &&
                    this.ballY[ballIndex] + this.ballSize > k * this.cellWidth + this.boardTop) {
                this.ballDX[ballIndex] = (byte) (-this.ballDX[ballIndex]);
                this.ballDY[ballIndex] = (byte) (-this.ballDY[ballIndex]);
                return true;
            } else if (this.ballX[ballIndex] < kk * this.cellHeight + this.boardLeft + this.cellHeight &&
                    this.ballX[ballIndex] + this.ballSize > kk * this.cellHeight + this.cellHeight + this.boardLeft &&
                    this.ballY[ballIndex] < k * this.cellWidth + this.cellWidth + this.boardTop &&
                    this.ballY[ballIndex] + this.ballSize > k * this.cellWidth + this.cellWidth + this.boardTop) {
                this.ballDX[ballIndex] = (byte) (-this.ballDX[ballIndex]);
                this.ballDY[ballIndex] = (byte) (-this.ballDY[ballIndex]);
                return true;
            } else if (this.ballX[ballIndex] > kk * this.cellHeight + this.boardLeft - this.ballSize &&
                    this.ballX[ballIndex] < kk * this.cellHeight + this.boardLeft &&
                    this.ballDX[ballIndex] > 0 &&
                    this.ballY[ballIndex] > k * this.cellWidth + this.boardTop - this.ballSize &&
                    this.ballY[ballIndex] < k * this.cellWidth + this.boardTop + this.cellWidth) {
                // Left face: for the same brick, ballX lies between 19 and 29, the ball moves
                // right and the rows overlap, so only DX turns. The right face below mirrors this
                // for a ball moving left.
                this.ballDX[ballIndex] = (byte) (-this.ballDX[ballIndex]);
                return true;
            } else if (this.ballX[ballIndex] < kk * this.cellHeight + this.boardLeft + this.cellHeight &&
                    this.ballX[ballIndex] > kk * this.cellHeight + this.boardLeft + this.cellHeight - this.ballSize &&
                    this.ballDX[ballIndex] < 0 &&
                    this.ballY[ballIndex] > k * this.cellWidth + this.boardTop - this.ballSize &&
                    this.ballY[ballIndex] < k * this.cellWidth + this.boardTop + this.cellWidth) {
                this.ballDX[ballIndex] = (byte) (-this.ballDX[ballIndex]);
                return true;
            } else if (this.ballY[ballIndex] > k * this.cellWidth + this.boardTop - this.ballSize &&
                    this.ballY[ballIndex] < k * this.cellWidth + this.boardTop &&
                    this.ballDY[ballIndex] > 0 &&
                    this.ballX[ballIndex] > kk * this.cellHeight + this.boardLeft - this.ballSize &&
                    this.ballX[ballIndex] < kk * this.cellHeight + this.boardLeft + this.cellHeight) {
                // Top face, for a ball moving down: only DY turns. The bottom face below mirrors
                // this for a ball moving up.
                this.ballDY[ballIndex] = (byte) (-this.ballDY[ballIndex]);
                return true;
            } else if (this.ballY[ballIndex] < k * this.cellWidth + this.boardTop + this.cellWidth &&
                    this.ballY[ballIndex] > k * this.cellWidth + this.boardTop + this.cellWidth - this.ballSize &&
                    this.ballDY[ballIndex] < 0 &&
                    this.ballX[ballIndex] > kk * this.cellHeight + this.boardLeft - this.ballSize &&
                    this.ballX[ballIndex] < kk * this.cellHeight + this.boardLeft + this.cellHeight) {
                this.ballDY[ballIndex] = (byte) (-this.ballDY[ballIndex]);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception, such as an index outside the arrays, is shown in an alert over this
            // canvas and counted as no hit.
            Alert alert = new Alert("Title", e.getMessage(), null, AlertType.INFO);
            JumpingBall.display.setCurrent(alert, this);
            return false;
        }
    }
    /** Scan the board for hit blocks and apply their effect on the players score. */
    private final void handleBricks() {
        // A new generator is created on each call.
        Random random = new Random();

        int k;
        for (int kk = 0; kk < this.ballCount; ++kk) {
            // k counts the bricks this ball hits in the current frame; the scan starts again from
            // zero for each ball.
            k = 0;

            for (int ca = 0; ca < this.gridSize; ++ca) {
                for (int i = 0; i < this.gridSize; ++i) {
                    if (this.board[ca][i] != 0 && this.checkBrickHit(ca, i, kk)) {
                        ++k;
                        byte pick;
                        if (k == 2) {
                            // On the second hit in one frame, DY is reversed once more, on top of
                            // the reversal checkBrickHit already made. Later hits get no extra
                            // turn.
                            this.ballDY[kk] = (byte) (-this.ballDY[kk]);
                        }

                        // Added before the brick's effect, so a doubler hit at a score of 900
                        // gives 1000 and then 2000.
                        this.score += 100;
                        if (this.board[ca][i] > 4) {
                            // Bomb: clears itself and the cells directly left, right, above and
                            // below, without scoring for them and regardless of directHit. The
                            // centre is marked 14 and powerMode set to 1, so paint draws the blast
                            // and clears the cell.
                            if (this.board[ca][i] == 5) {
                                this.board[ca][i] = 0;
                                for (int m = ca - 1; m <= ca + 1; ++m) {
                                    if (m >= 0 && m < 6) {
                                        this.board[m][i] = 0;
                                    }
                                }

                                for (int m = i - 1; m <= i + 1; ++m) {
                                    if (m >= 0 && m < 6) {
                                        this.board[ca][m] = 0;
                                    }
                                }

                                this.board[ca][i] = 14;
                                this.powerMode = 1;
                            } else if (this.board[ca][i] == 6) {
                                this.board[ca][i] = 0;
                                // Extra life only on a direct hit; the icon is removed either way.
                                if (this.directHit) {
                                    ++this.lives;
                                }
                            } else if (this.board[ca][i] == 7) {
                                this.board[ca][i] = 0;
                                if (this.directHit) {
                                    // Balls 1 and 2 start where ball 0 is, with the same DX, and
                                    // DY is spread out. A DY0 of +5 gives +5, -4 and 0; a DY0 of 0
                                    // gives 0, -4 and +4.
                                    this.ballX[1] = this.ballX[0];
                                    this.ballY[1] = this.ballY[0];
                                    this.ballDX[1] = this.ballDX[0];
                                    this.ballX[2] = this.ballX[0];
                                    this.ballY[2] = this.ballY[0];
                                    this.ballDX[2] = this.ballDX[0];
                                    this.ballLost[0] = 0;
                                    this.ballLost[1] = 0;
                                    this.ballLost[2] = 0;
                                    if (this.ballDY[0] > 0) {
                                        this.ballDY[1] = -4;
                                        this.ballDY[2] = 0;
                                    } else if (this.ballDY[0] < 0) {
                                        this.ballDY[1] = 4;
                                        this.ballDY[2] = 0;
                                    } else if (this.ballDY[0] == 0) {
                                        this.ballDY[1] = -4;
                                        this.ballDY[2] = 4;
                                    }

                                    this.powerMode = 3;
                                    this.ballCount = 3;
                                }
                            } else if (this.board[ca][i] == 8) {
                                this.board[ca][i] = 0;
                                if (this.directHit) {
                                    this.powerMode = 4;
                                }
                            } else if (this.board[ca][i] == 9) {
                                this.board[ca][i] = 0;
                                if (this.directHit) {
                                    this.powerMode = 5;
                                }
                            } else if (this.board[ca][i] == 10) {
                                // A direct hit turns the question mark into a random power-up from
                                // 6 to 13, as the loop redraws until the value is above 5. An
                                // extra life at 5 or more lives, or a triple ball, clears the cell
                                // instead. Any other value, possibly 10 again, stays as a new
                                // brick to hit. Without a direct hit the cell is simply cleared.
                                if (this.directHit) {
                                    for (pick = (byte) Math.abs(random.nextInt() % 14); (pick <= 5); pick = (byte) Math.abs(random.nextInt() % 14)) {                                    }
                                    if (pick == 6 && this.lives >= 5) {
                                        this.board[ca][i] = 0;
                                    } else if (pick == 7) {
                                        this.board[ca][i] = 0;
                                    } else {
                                        this.board[ca][i] = pick;
                                    }
                                } else {
                                    this.board[ca][i] = 0;
                                }
                            } else if (this.board[ca][i] == 11) {
                                this.board[ca][i] = 0;
                                if (this.directHit) {
                                    this.score *= 2;
                                }
                            } else if (this.board[ca][i] == 12) {
                                this.board[ca][i] = 0;
                                if (this.directHit) {
                                    this.powerMode = 8;
                                }
                            } else if (this.board[ca][i] == 13) {
                                this.board[ca][i] = 0;
                                if (this.directHit) {
                                    this.powerMode = 9;
                                }
                            }
                        } else if (this.board[ca][i] == 4) {
                            // Value-4 bricks take four hits and never drop a power-up.
                            ++this.brickHits[ca][i];
                            if (this.brickHits[ca][i] == 4) {
                                this.board[ca][i] = 0;
                                
                            }
                        } else if ((pick = (byte) Math.abs(random.nextInt() % 100)) > 70) {
                            // Values 1 to 3 break at once. When the 0 to 99 draw is above 70 (29
                            // chances in 100), the cell becomes a random power-up from 6 to 13
                            // instead. A triple ball is never dropped here, and an extra life is
                            // not dropped at 5 or more lives.
                            for (pick = (byte) Math.abs(random.nextInt() % 14); (pick <= 5); pick = (byte) Math.abs(random.nextInt() % 14)) {
                            }
                            if (pick == 6 && this.lives >= 5) {
                                this.board[ca][i] = 0;
                            } else {
                                this.board[ca][i] = pick;
                            }

                            if (this.board[ca][i] == 7) {
                                this.board[ca][i] = 0;
                            
                            }
                        } else {
                            this.board[ca][i] = 0;
                            
                        }

                        // Power-ups take effect only while directHit is true. It is set true only
                        // when the ball turns at the paddle side, and is cleared here and on any
                        // wall bounce, so only the first brick hit after a paddle return counts.
                        this.directHit = false;
                        // at most one brick per column is handled each frame
                        break;
                    }
                }
            }
        }

        // Every ordered pair of balls is checked. setTarget keeps only the first contact for each
        // ball until moveBalls uses and clears it on the next frame.
        if (this.powerMode == 3) {
            for (k = 0; k < this.ballCount; ++k) {
                for (int other = 0; other < this.ballCount; ++other) {

                    if (k != other && this.ballsOverlap(k, other)) {
                        this.setTarget(k, other);
                        this.setTarget(other, k);
                    }
                }
            }
        }

    }


    /** Returns the integer square root of <code>n</code>. */
    public static final int isqrt(int n) {
        int lo;
        // Starts at n / 2 and halves until the square is not above n. It then counts up to the
        // first square not below n and steps back one unless the square is exact. For n 50: 25,
        // 12, 6, then 7 and 8; 64 is not 50, so the result is 7. ballsOverlap passes a sum of
        // squares, so n is not negative there.
        for (lo = n / 2; lo * lo > n; lo /= 2) {
            ;
        }

        while (lo * lo < n) {
            ++lo;
        }

        return lo * lo == n ? lo : lo - 1;
    }

    /** Returns the vertical velocity of a ball deflected by the paddle. */
    final int bounceVelocity(int ball) {
        // Compares the ball centre with a point 2 pixels into the paddle and 14 below its top.
        // That is the middle of a 28-pixel paddle; the same point is used for widths 24 and 32.
        int x1 = this.ballCenterX(ball);
        int x2 = this.paddleX + 2;
        int y1 = this.ballCenterY(ball);
        int y2 = this.paddleY + 14;
        int n;
        // The points are swapped so that (x1, y1) is the left one. A ball centre right of paddleX
        // + 2 (ballX above 120) puts the paddle point first.
        if (x1 > x2) {
            n = x1;
            x1 = x2;
            x2 = n;
            n = y1;
            y1 = y2;
            y2 = n;
        }

        // Only the sign of rise matters below: positive gives -ballSpeed, negative +ballSpeed,
        // zero 0, and a zero run picks by which point is lower. With paddleY 50, a ball at (114,
        // 40) has centre (119, 45), run 6 and rise 19, so it returns -5 and the ball heads up.
        // Ball y 59 gives rise 0 and a straight return; ball y 70 gives rise -11 and +5.
        n = x2 - x1;
        int rise = y2 - y1;
        if (n == 0) {
            return y1 > y2 ? this.ballSpeed : -this.ballSpeed;
        } else if (rise == 0) {
            return 0;
        } else if (rise < n && rise > 0) {
            return -this.ballSpeed;
        } else if (rise == n && rise > 0) {
            return -this.ballSpeed;
        } else {
            return rise > n && rise > 0 ? -this.ballSpeed : this.ballSpeed;
        }

       
    }

    /** Returns true if the given balls overlap each other. */
    final boolean ballsOverlap(int ball, int other) {
        // Centres closer than one ball size count as overlapping. Centres 5 apart across and 8
        // down give isqrt(89) = 9, under 10, so those balls overlap. The root rounds down, so a
        // distance of 9.4 counts as 9.
        int dx = this.ballCenterX(ball) - this.ballCenterX(other);
        int dy = this.ballCenterY(ball) - this.ballCenterY(other);
        int distance = isqrt(dx * dx + dy * dy);
        return distance < this.ballSize;
    }

    /** Sets the target that the ball will bounce off of. */
    public final void setTarget(int ball, int other) {
        // Only the first contact is kept: while ballHit is set, further overlaps leave the stored
        // centre alone.
        if (!this.ballHit[ball]) {
            this.targetX[ball] = (byte) this.ballCenterX(other);
            this.targetY[ball] = (byte) this.ballCenterY(other);
            this.ballHit[ball] = true;
           
        }
    }

    /** Move the paddle up the screen. */
    public final void movePaddleUp() {
        // From 50 in steps of 5 the paddle stops at 20, since 25 still passes the test.
        if (this.paddleY > 23) {
            this.paddleY -= this.paddleSpeed;
            // The magnet carries the resting ball along with the paddle.
            if (this.powerMode == 5) {
                this.ballY[0] = (byte) (this.ballY[0] - this.paddleSpeed);
                
            }

            // A ball at rest is dragged once the paddle top is a paddle width above its centre. A
            // ball at y 59 (centre 64) with the paddle moving to 35 gives 29, so the ball moves up
            // to 54.
            this.paddleOffset = this.ballCenterY(0) - this.paddleY;
            if (Math.abs(this.paddleOffset) >= this.paddleWidth && !this.launched) {
                this.ballY[0] = (byte) (this.ballY[0] - this.paddleSpeed);
               
            }
        }

    }

    /** Move the paddle down the screen. */
    public final void movePaddleDown() {
        // Mirrors movePaddleUp: from 50 the paddle stops at 80. The ball check comes before the
        // move, so a ball at rest is pushed as soon as the paddle top reaches it.
        if (this.paddleY < 79) {
            if (this.paddleY >= this.ballY[0] && !this.launched) {
                this.ballY[0] = (byte) (this.ballY[0] + this.paddleSpeed);
               
            }

            this.paddleY += this.paddleSpeed;
            if (this.powerMode == 5) {
                this.ballY[0] = (byte) (this.ballY[0] + this.paddleSpeed);
               
            }
        }

    }

    /** Returns the ball speed for the given level. */
    public final byte levelSpeed(int level) {
        // Returns 5 whatever the level, so every fresh start launches with a DX of -5.
        return 5;
    }

    /**
     * Called when the canvas leaves the screen. paused makes run wait. The state is then saved
     * according to gameState, with a matching resume mode that tells showNotify what to rebuild,
     * and the menu is opened.
     */
    public final void hideNotify() {
        this.paused = true;
        // Play: the full snapshot, written to the same records as the pause key uses.
        if (this.gameState == 1) {
            if (this.launched) {
                RecordStoreUtil.saveLaunched("JumpingBall", 1);
            } else {
                RecordStoreUtil.saveLaunched("JumpingBall", 0);
            }

            RecordStoreUtil.saveBallSpeed("JumpingBall", this.ballSpeed);
            RecordStoreUtil.saveResumeMode("JumpingBall", 1);
            RecordStoreUtil.saveProgress("JumpingBall", this.level, this.score, this.lives);
            RecordStoreUtil.saveGameState("JumpingBall", this.gameState);
            RecordStoreUtil.savePowerMode("JumpingBall", this.powerMode);
            RecordStoreUtil.saveBest("JumpingBall", this.score);
            int pos = 0;
            byte[] boardBytes = new byte[36];

            int kk;
            int col;
            for (kk = 0; kk < 6; ++kk) {
                for (col = 0; col < 6; ++col) {
                    boardBytes[pos] = this.board[kk][col];
                    ++pos;
                }
            }

            RecordStoreUtil.writeBytes(boardBytes, "JumpingBall", 9, false);
            RecordStoreUtil.writeBytes(this.ballX, "JumpingBall", 10, false);
            RecordStoreUtil.writeBytes(this.ballY, "JumpingBall", 11, false);
            RecordStoreUtil.writeBytes(this.targetX, "JumpingBall", 12, false);
            RecordStoreUtil.writeBytes(this.targetY, "JumpingBall", 13, false);
            RecordStoreUtil.writeBytes(this.ballDX, "JumpingBall", 14, false);
            RecordStoreUtil.writeBytes(this.ballDY, "JumpingBall", 15, false);
            RecordStoreUtil.writeBytes(this.ballLost, "JumpingBall", 16, false);
            kk = 0;
            byte[] hitBytes = new byte[36];

            for (col = 0; col < 6; ++col) {
                for (int k = 0; k < 6; ++k) {
                    hitBytes[kk] = this.brickHits[col][k];
                    ++kk;
                }
            }

            RecordStoreUtil.writeBytes(hitBytes, "JumpingBall", 17, false);
            this.midlet.openMenu(1);
        } else if (this.gameState == 2) {
            // Level cleared, game over and win store only progress and state, under resume modes
            // 2, 3 and 4.
            this.launched = false;
            RecordStoreUtil.saveGameState("JumpingBall", this.gameState);
            RecordStoreUtil.saveResumeMode("JumpingBall", 2);
            RecordStoreUtil.saveProgress("JumpingBall", this.level, this.score, this.lives);
            RecordStoreUtil.saveBest("JumpingBall", this.score);
            this.midlet.openMenu(1);
        } else if (this.gameState == 3) {
            this.launched = false;
            RecordStoreUtil.saveGameState("JumpingBall", this.gameState);
            RecordStoreUtil.saveResumeMode("JumpingBall", 3);
            RecordStoreUtil.saveProgress("JumpingBall", this.level, this.score, this.lives);
            RecordStoreUtil.saveBest("JumpingBall", this.score);
            this.midlet.openMenu(1);
        } else if (this.gameState == 4) {
            this.launched = false;
            RecordStoreUtil.saveGameState("JumpingBall", this.gameState);
            RecordStoreUtil.saveResumeMode("JumpingBall", 4);
            RecordStoreUtil.saveProgress("JumpingBall", this.level, this.score, this.lives);
            RecordStoreUtil.saveBest("JumpingBall", this.score);
            this.midlet.openMenu(1);
        }

    }

    public final void showNotify() {
        // Called when the canvas is shown again. paused is cleared first, so run does not go back
        // to waiting after wake.
        this.paused = false;
        // Mode 1 rebuilds the exact snapshot: board and hit counts from records 9 and 17 in the
        // order they were written, the per-ball arrays from 10 to 16, then speed, progress, state,
        // power-up and the launched flag.
        if (RecordStoreUtil.loadResumeMode("JumpingBall") == 1) {
            int row = 0;
            int col = 0;
            byte[] bytes = RecordStoreUtil.readBytes("JumpingBall", 9);

            int k;
            for (k = 0; k < 36; ++k) {
                this.board[row][col] = bytes[k];
                ++col;
                if (col == 6) {
                    col = 0;
                    ++row;
                }
            }

            k = 0;
            int kk = 0;
            bytes = RecordStoreUtil.readBytes("JumpingBall", 17);

            int n;
            for (n = 0; n < 36; ++n) {
                this.brickHits[k][kk] = bytes[n];
                ++kk;
                if (kk == 6) {
                    kk = 0;
                    ++k;
                }
            }

            this.ballSpeed = (byte) RecordStoreUtil.loadBallSpeed("JumpingBall");
            this.ballX = RecordStoreUtil.readBytes("JumpingBall", 10);
            this.ballY = RecordStoreUtil.readBytes("JumpingBall", 11);
            this.targetX = RecordStoreUtil.readBytes("JumpingBall", 12);
            this.targetY = RecordStoreUtil.readBytes("JumpingBall", 13);
            this.ballDX = RecordStoreUtil.readBytes("JumpingBall", 14);
            this.ballDY = RecordStoreUtil.readBytes("JumpingBall", 15);
            this.ballLost = RecordStoreUtil.readBytes("JumpingBall", 16);
            this.level = RecordStoreUtil.loadLevel("JumpingBall");
            this.score = RecordStoreUtil.loadScore("JumpingBall");
            this.lives = (byte) RecordStoreUtil.loadLives("JumpingBall");
            this.gameState = RecordStoreUtil.loadGameState("JumpingBall");
            this.powerMode = RecordStoreUtil.loadPowerMode("JumpingBall");
            // lifeState is set to 0, so the lost-life message and its vibration do not come back.
            this.lifeState = 0;
            if (RecordStoreUtil.loadLaunched("JumpingBall") == 1) {
                this.launched = true;
            } else {
                this.launched = false;
            }
        } else if (RecordStoreUtil.loadResumeMode("JumpingBall") == 2) {
            // Mode 2 starts the level given by JumpingBall.currentLevel from the start position.
            // The level and gameState read here are replaced by that level and by 1, so only score
            // and lives come from the record.
            this.gameState = RecordStoreUtil.loadGameState("JumpingBall");
            this.level = RecordStoreUtil.loadLevel("JumpingBall");
            this.score = RecordStoreUtil.loadScore("JumpingBall");
            this.lives =(byte) RecordStoreUtil.loadLives("JumpingBall");
            this.ballSpeed = this.levelSpeed(JumpingBall.currentLevel);
            this.paddleX = 123;
            this.paddleY = 50;
            this.ballSize = 10;
            this.paddleWidth = 28;
            this.ballX[0] = (byte) (this.paddleX - this.ballSize);
            this.ballY[0] = (byte) (this.paddleY + this.paddleWidth / 2 - this.ballSize / 2);
            this.powerMode = 0;
            this.upHeld = false;
            this.downHeld = false;
            this.gameState = 1;
            this.bgOffset = 0;
            this.ballLost[0] = 0;
            this.lifeState = 0;
            this.animFrame = 0;
            this.launched = false;
            this.level = JumpingBall.currentLevel;
            this.loadLayout(this.level);
        } else if (RecordStoreUtil.loadResumeMode("JumpingBall") == 0) {
            // Mode 0 builds the same fresh start as mode 2, but score and lives keep their values
            // in memory.
            this.ballSpeed = this.levelSpeed(JumpingBall.currentLevel);
            this.paddleX = 123;
            this.paddleY = 50;
            this.ballSize = 10;
            this.paddleWidth = 28;
            this.ballX[0] = (byte) (this.paddleX - this.ballSize);
            this.ballY[0] = (byte) (this.paddleY + this.paddleWidth / 2 - this.ballSize / 2);
            this.powerMode = 0;
            this.upHeld = false;
            this.downHeld = false;
            this.gameState = 1;
            this.bgOffset = 0;
            this.ballLost[0] = 0;
            this.lifeState = 0;
            this.animFrame = 0;
            this.launched = false;
            this.level = JumpingBall.currentLevel;
            this.loadLayout(this.level);
        } else if (RecordStoreUtil.loadResumeMode("JumpingBall") == 3) {
            // Modes 3 and 4 restore only the end screen; paint shows it again and pauses the loop.
            this.gameState = RecordStoreUtil.loadGameState("JumpingBall");
            this.level = RecordStoreUtil.loadLevel("JumpingBall");
            this.score = RecordStoreUtil.loadScore("JumpingBall");
            this.lives = (byte) RecordStoreUtil.loadLives("JumpingBall");
          
        } else if (RecordStoreUtil.loadResumeMode("JumpingBall") == 4) {
            this.gameState = RecordStoreUtil.loadGameState("JumpingBall");
            this.level = RecordStoreUtil.loadLevel("JumpingBall");
            this.score = RecordStoreUtil.loadScore("JumpingBall");
            this.lives = (byte)(RecordStoreUtil.loadLives("JumpingBall"));
            

        }

        // The thread is started on the first show only; on later shows the waiting loop is woken.
        if (this.gameThread == null) {
            this.gameThread = new Thread(this);
            this.gameThread.start();
        } else {
            this.wake();
        }

    }

}
