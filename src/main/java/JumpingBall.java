/*
 * Runs the game's app life cycle and its whole menu system around a game canvas and text pages.
 * startApp creates the "JumpingBall" record store, shows the splash screen and builds the
 * PlayCanvas. After that, one ListCanvas is refilled by rebuildMenu according to the static
 * menuState (1 main, 2 levels, 3 info, 4 settings, 5 on/off, 6 help). commandAction reads the
 * selected row, then either changes menuState, starts the game canvas or opens a TextForm page.
 * destroyApp writes the running game into numbered records, and playSound plays one stored
 * resource when the stored sound value is 0. rebuildMenu and commandAction use menuList, so
 * openMenu(1) must have run first.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * This class is extended for implementing MIDlet Java- 2 Micro Edition
 */
public class JumpingBall extends MIDlet implements CommandListener {

    /**
     * Set once in startApp; every screen change in this class goes through it.
     */
    public static Display display;
    
    /**
     * Being non-null is what startApp checks to tell a first start from a restart after a pause.
     */
    public PlayCanvas gameCanvas;
    SplashCanvas splashScreen;
    ListCanvas menuList;
    /**
     * Picks which list rebuildMenu builds and how commandAction reads a selection: 1 main, 2
     * levels, 3 info, 4 settings, 5 sound or vibration on/off, 6 help.
     */
    static int menuState;
    /**
     * One-based level number. New Game sets it to 1, the Levels list to row + 1, and Resume to the
     * stored level.
     */
    static int currentLevel=1;
    /**
     * Row index taken from menuList. On the main menu it is shifted up by one when the Resume row
     * is missing.
     */
    int selectedItem;
    public Player player;
    
    /**
     * Two commands share the label "Back" and commandAction tells them apart by identity.
     * backToMenuCommand climbs one level in the menu tree, while backCommand leaves a TextForm
     * page.
     */
    Command backToMenuCommand = new Command("Back", Command.CANCEL, 2);
    Command backCommand       = new Command("Back", Command.OK, 1);
    Command selectCommand     = new Command("Select", Command.OK, 1);
    Command exitCommand       = new Command("Exit", Command.EXIT, 2);
    
    /**
     * Holds 3 when the Sound submenu is open and 4 when Vibration is open. commandAction derives
     * it as 3 plus the row picked in Settings.
     */
    byte soundSetting;
    
    /**
     * Start the Midlet and Initialize the display    
     */
    protected final void startApp() {
        
        // After pauseApp the phone calls startApp again; the screens built the first time stay,
        // with the game in them.
        if (gameCanvas != null)
        {
            // Skips re-creating the splash screen and canvas, so the game in memory is kept.
            return;
        }
       try
        {
            // Exceptions are ignored here, so a store that cannot be created does not stop
            // startup.
            RecordStoreUtil.createStore("JumpingBall");
        }
        catch(Exception e){}
        
      
        // The splash is made current before the PlayCanvas is built, so it is on screen while the
        // canvas sets itself up.
        display = Display.getDisplay(this);
        splashScreen = new SplashCanvas(this);
        display.setCurrent(splashScreen);
        gameCanvas = new PlayCanvas(this);
       
      
        try { 
     
           Image.createImage("/text.png");
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Saves the current game state before the MIDlet is destroyed
     * @param unconditional
     */
    protected final void destroyApp(boolean unconditional) 
    {
       
        
        // gameCanvas is null only when startApp never reached the canvas creation, and then
        // nothing is saved.
        if (gameCanvas != null) 
        {
            // The canvas is flagged paused before its fields are read, which keeps the saved
            // values in step with each other.
            gameCanvas.paused = true;
            
             // The resume marker written by saveResumeMode depends on the state: 1 for state 1, 2 for
             // state 2 and 0 for states 3 and 4. rebuildMenu offers Resume only for markers 1 to
             // 4, so a game left in state 3 or 4 cannot be resumed.
             if (gameCanvas.gameState == 1)
            {
                // The launched flag is stored as 1 or 0 through saveLaunched.
                if(gameCanvas.launched)
                    RecordStoreUtil.saveLaunched("JumpingBall", 1);
                else
                    RecordStoreUtil.saveLaunched("JumpingBall", 0);
                
                // State 1 is the only case that saves the ball speed, power mode and the full
                // board, so only it can be resumed mid-play.
                RecordStoreUtil.saveBallSpeed("JumpingBall", gameCanvas.ballSpeed);
                RecordStoreUtil.saveResumeMode("JumpingBall", 1);
                RecordStoreUtil.saveProgress("JumpingBall", gameCanvas.level,gameCanvas.score, gameCanvas.lives);
                RecordStoreUtil.saveGameState("JumpingBall", gameCanvas.gameState);
                RecordStoreUtil.savePowerMode("JumpingBall", gameCanvas.powerMode);
                RecordStoreUtil.saveBest("JumpingBall", gameCanvas.score);
                // Copies the 6x6 board row by row into 36 bytes, so cell [i][j] lands at index
                // i*6+j; for example [2][3] goes to index 15. The result is stored in record 9.
                int k = 0;
                byte[] tmp = new byte[36];
                for (int i = 0; i < 6; i++) 
                {
                    for (int j = 0; j < 6; j++) 
                    {
                        tmp[k] = gameCanvas.board[i][j];
                        k++;
                    }
                }
                // Records 9 to 17 hold, in order, the board, ball X and Y, target X and Y, ball DX
                // and DY, the lost flags and the brick hits.
                RecordStoreUtil.writeBytes(tmp, "JumpingBall", 9, false);
                RecordStoreUtil.writeBytes(gameCanvas.ballX, "JumpingBall", 10, false);
                RecordStoreUtil.writeBytes(gameCanvas.ballY, "JumpingBall", 11, false);
                RecordStoreUtil.writeBytes(gameCanvas.targetX, "JumpingBall", 12, false);
                RecordStoreUtil.writeBytes(gameCanvas.targetY, "JumpingBall", 13, false);
                RecordStoreUtil.writeBytes(gameCanvas.ballDX, "JumpingBall", 14, false);
                RecordStoreUtil.writeBytes(gameCanvas.ballDY, "JumpingBall", 15, false);
                RecordStoreUtil.writeBytes(gameCanvas.ballLost, "JumpingBall", 16, false);
                // brickHits is flattened the same way as the board, row by row into index i*6+j,
                // and goes to record 17.
                int l = 0;
                byte[] tmp1 = new byte[36];
                for (int i = 0; i < 6; i++) 
                {
                    for (int j = 0; j < 6; j++)
                    {
                        tmp1[l] = gameCanvas.brickHits[i][j];
                        l++;
                    }
                }
                RecordStoreUtil.writeBytes(tmp1, "JumpingBall", 17, false);   
            }
            else if (gameCanvas.gameState == 2)
            {
                // State 2 saves only state, marker, progress and best score. No board or ball data
                // is written, and launched is cleared first.
                gameCanvas.launched = false;
                RecordStoreUtil.saveGameState("JumpingBall", gameCanvas.gameState);
                RecordStoreUtil.saveResumeMode("JumpingBall", 2);
                RecordStoreUtil.saveProgress("JumpingBall", gameCanvas.level, gameCanvas.score, gameCanvas.lives);
                RecordStoreUtil.saveBest("JumpingBall", gameCanvas.score);
            } 
            
            else if (gameCanvas.gameState == 3) 
            {
                // Same writes as state 2, with resume marker 0.
                gameCanvas.launched = false;
                RecordStoreUtil.saveGameState("JumpingBall", gameCanvas.gameState);
                RecordStoreUtil.saveResumeMode("JumpingBall", 0);
                RecordStoreUtil.saveProgress("JumpingBall", gameCanvas.level,gameCanvas.score,gameCanvas.lives);
                RecordStoreUtil.saveBest("JumpingBall", gameCanvas.score);
            } 
            
            else if (gameCanvas.gameState == 4) 
            {
                 // Same writes as state 3.
                 gameCanvas.launched = false;
                RecordStoreUtil.saveGameState("JumpingBall", gameCanvas.gameState);
                RecordStoreUtil.saveResumeMode("JumpingBall", 0);
                RecordStoreUtil.saveProgress("JumpingBall", gameCanvas.level, gameCanvas.score, gameCanvas.lives);
                RecordStoreUtil.saveBest("JumpingBall", gameCanvas.score);
            }
             
            
       
        }
       
    }

  

    
     /**
     * Called When exit the game    
     */
    public final void exitApp() {
        // notifyDestroyed does not make the platform call destroyApp, so leaving through the Exit
        // command writes nothing to the record store.
        notifyDestroyed();
    }
    
    
    /**
     * Full Code Related to MENU AND SUB MENU  starts
     */
    
    /**
     * Opens menu screen    
     */
    public final void openMenu(int menuIndex) 
    {
        
        // Only index 1 does anything. Each call builds a new ListCanvas and drops the earlier one
        // along with its selection, and ends the earlier one's animation thread.
        if (menuIndex == 1) 
        {
            if (menuList != null)
            {
                menuList.thread = null;
                menuList.wakeUp();
            }
            // A null third argument is passed where TextForm takes an image path.
            menuList = new ListCanvas(this, "Menu", null);
            // Opening the menu always lands on the main list, whatever menuState was before.
            menuState = 1;
            rebuildMenu();
            display.setCurrent(menuList);
        }
        
        
    }

    
     /**
     * Sets on the display of all MENU AND SUB MENU    
     */
    
    public final void rebuildMenu() 
    {
        // Removes row 0 once for every row present, which empties the list whatever its length.
        int i;
        for (i = menuList.size(); i-- > 0;) 
        {
            menuList.removeItem(0); 
        }
        
        // The main menu drops the Back command that any sublist placed in slot 1; Exit then takes
        // slot 1 below.
        if (menuState == 1) 
        {
           
             menuList.removeCommand(backToMenuCommand);
        }
        
        //MainMenu Consist: Resume Game, New Game, Levels,Info,Settings,About Us
        if (menuState == 1)//display mainMenu options
        {
            menuList.setTitle("Menu");
            
            // One catch covers every add, so if any icon fails to load, the rows after it are left
            // out.
            try
            {
                 // Only the Resume line depends on this test, because there are no braces; the
                 // other five items are always added. commandAction adds 1 to the selected index
                 // only when loadResumeMode is 0, so this test and that one must agree for the indexes
                 // to line up.
                 if((RecordStoreUtil.loadResumeMode("JumpingBall") == 1) || (RecordStoreUtil.loadResumeMode("JumpingBall") == 2)  || (RecordStoreUtil.loadResumeMode("JumpingBall") == 3) || (RecordStoreUtil.loadResumeMode("JumpingBall") == 4))
                    menuList.addItem("Resume", Image.createImage("/Icon/resume.png"));
                    menuList.addItem("New Game", Image.createImage("/bigbal1.png"));
                    menuList.addItem("Levels", Image.createImage("/Icon/level.png"));
                    menuList.addItem("Info", Image.createImage("/Icon/Info.png"));
                    menuList.addItem("Settings", Image.createImage("/Icon/setting.png"));
                    menuList.addItem("About us", Image.createImage("/Icon/about.png"));
            }
            catch(Exception aa){}
                // Slot 0 is the left soft key and slot 1 the right, the same as in
                // TextForm.setCommand.
                menuList.setCommand(selectCommand, 0);
                menuList.setCommand(exitCommand, 1); 
        }  
        
      //Level screen- Display 5 levels  
        if (menuState == 2) 
        {
            menuList.setTitle("Levels");
            
            // Rows "Level1" to "Level5" sit at indexes 0 to 4, and commandAction turns index n
            // into level n + 1.
            for (i = 1; i <= 5; i++) 
            {
               
                try 
                {
                    menuList.addItem("Level" + i, Image.createImage("/Icon/Sms.png"));
                } 
                catch (Exception e) 
                {
                }
            }
            // Exit is taken off and Back put in the right slot, so the right key returns to the
            // main menu.
            menuList.removeCommand(exitCommand);
            menuList.setCommand(selectCommand, 0);
            menuList.setCommand(backToMenuCommand, 1);
        }
        
        // Info display-High Score, Help, Disclaimer
        if (menuState == 3) 
        {
            menuList.setTitle("Info");
           
            try 
            {
                menuList.addItem("High Score", Image.createImage("/Icon/score.png"));
                menuList.addItem("Help", Image.createImage("/Icon/help.png"));
                menuList.addItem("Disclaimer", Image.createImage("/Icon/disclaimer.png"));
              
            } 
            catch (Exception e) 
            {
            }
            menuList.setCommand(selectCommand, 0);
            menuList.setCommand(backToMenuCommand, 1);
            menuList.removeCommand(exitCommand);
        }
       
         // Setting for  - Sound, Vibration
        if (menuState == 4) 
        {
            menuList.setTitle("Settings");
            
            try 
            {
                menuList.addItem("Sound", Image.createImage("/Icon/sound.png"));
                menuList.addItem("Vibration", Image.createImage("/Icon/vibrate.png"));
              
            } 
            catch (Exception e) 
            {
            }
            menuList.setCommand(selectCommand, 0);
            menuList.setCommand(backToMenuCommand, 1);
            menuList.removeCommand(exitCommand);
        }
       
        // Sound or Vibration - ON/OFF   
        if (menuState == 5) 
        {
            // soundSetting 3 titles the list "Sound"; any other value titles it "Vibration".
            menuList.setTitle(soundSetting == 3 ? "Sound" : "Vibration");
            
            try 
            {
                // Both branches add On at row 0 and Off at row 1, and the saved setting is that
                // row index; only the icons differ.
                if (soundSetting == 3) 
                {
                    menuList.addItem("On", Image.createImage("/Icon/on.png"));
                    menuList.addItem("Off", Image.createImage("/Icon/off.png"));
                  
                    menuList.setCommand(selectCommand, 0);
                    menuList.setCommand(backToMenuCommand, 1);
                    
                } 
                else if (soundSetting != 3) 
                {
                    menuList.addItem("On", Image.createImage("/Icon/vibrate.png"));
                    menuList.addItem("Off", Image.createImage("/Icon/vibrate_off.png"));
                    menuList.setCommand(selectCommand, 0);
                    menuList.setCommand(backToMenuCommand, 1);
                } 
            } 
            catch (Exception ew) 
            {
            }
        }
        
         //Help - Theme, Rules, Scoring, Keys
        if (menuState == 6) 
        {
            menuList.setTitle("Help");
          
            // Help rows have no icons, so nothing here can throw and no try block is needed.
            menuList.addItem("Theme", null);
            menuList.addItem("Rules", null);
            menuList.addItem("Scoring", null);
            menuList.addItem("Keys", null);
          
            menuList.setCommand(selectCommand, 0);
            menuList.setCommand(backToMenuCommand, 1);
        }
        // Showing the list here also brings it back when rebuildMenu is called from a TextForm.
        display.setCurrent(menuList);
        
        
        
        
        
    }
    
    /**
     * Nothing is released on pause. The screens and game stay in memory for startApp's early
     * return.
     */
    protected final void pauseApp() {
    }

    /**
     * Contains command handler      
     */
    public final void commandAction(Command c, Displayable d) 
    {
        
          // Row choices arrive as List.SELECT_COMMAND, and the row is read from menuList rather
          // than from the Displayable.
          if (c == List.SELECT_COMMAND)
        
        
        {
            
          
          
            try
            {
               
                selectedItem = menuList.getSelectedIndex();
                switch (menuState)
                {
                    case 1:
                
                        // With no Resume row, "New Game" at index 0 becomes 1 and "About us" at 4
                        // becomes 5, so the cases below always use the layout that includes
                        // Resume.
                        if (RecordStoreUtil.loadResumeMode("JumpingBall") == 0)
                        {
                            selectedItem++;
                        }
                        
                        switch(selectedItem)
                        {
                            case 0: 
                               
                                // Markers 1 and 2 reload the saved level before showing the
                                // canvas; markers 3 and 4 show the canvas without touching
                                // currentLevel.
                                if (RecordStoreUtil.loadResumeMode("JumpingBall") == 1 )
                                {
                                    
                                    currentLevel = RecordStoreUtil.loadLevel("JumpingBall");
                                  
                                    display.setCurrent(gameCanvas) ;
                                }
                                else if (RecordStoreUtil.loadResumeMode("JumpingBall") == 2 )
                                {
                                    currentLevel = RecordStoreUtil.loadLevel("JumpingBall");
                                    display.setCurrent(gameCanvas) ;
                                }
                                
                                else if (RecordStoreUtil.loadResumeMode("JumpingBall") == 3 )
                                {
                                    
                                    display.setCurrent(gameCanvas) ;
                                }
                                
                                else if (RecordStoreUtil.loadResumeMode("JumpingBall") == 4 )
                                {
                                    display.setCurrent(gameCanvas) ;
                                }
                                
                                break;
                            case 1: 
                                // Clearing the marker makes the next main menu leave out Resume,
                                // and the game restarts at level 1 with 5 lives and score 0.
                                RecordStoreUtil.saveResumeMode("JumpingBall", 0);
                               
                                currentLevel = 1;
                                // Normally set by startApp; the canvas is created here only if it
                                // is still missing.
                                if (gameCanvas == null) 
                                {
                                    gameCanvas = new PlayCanvas(this);
                                }
                                gameCanvas.lives = 5;
                                gameCanvas.score = 0;
                             
                                
                                display.setCurrent(gameCanvas);
                                
                                break;
                               
                            case 2: 
                                menuState = 2;
                                rebuildMenu();
                                break;
                            case 3: 
                                menuState = 3;
                                rebuildMenu();
                                break;
                            case 4: 
                                menuState = 4;
                                rebuildMenu();
                                break;
                            case 5:
                              
                                // The About page takes its text and the same icon as the About
                                // row.
                                TextForm slform = new TextForm(this, "ABOUT US","/Icon/about.png");
                                slform.setText("Copyright 2007. Example Games Company, Sample City.");
                              
                                slform.setCommand(backCommand, 1);
                                display.setCurrent(slform);
                                break;
                        }
                        break;
                        
                         //2 Is Levels: Display 5 Levels
                    case 2:
                       // Row index plus one gives the level; for example "Level3" at index 2 gives
                       // level 3.
                       currentLevel = selectedItem + 1;
                       
                        if (gameCanvas == null)
                        {
                            gameCanvas = new PlayCanvas(this);
                        }
                        gameCanvas.score = 0;
                        gameCanvas.lives = 5;
                       
                        // Starting from a chosen level also drops any saved game from the Resume
                        // option.
                        RecordStoreUtil.saveResumeMode("JumpingBall", 0);
                        display.setCurrent(gameCanvas);
                        break;
                
                    case 3: 
                        switch (selectedItem) 
                        {
                            case 0: 
                                TextForm slhform = new TextForm(this, "HIGH SCORE","/Icon/score.png");
                              
                                String st;
                                // A stored best of zero or less is shown as 0. The two leading
                                // newlines become blank lines once setPaddedText wraps the text.
                                if (RecordStoreUtil.loadBest("JumpingBall") <= 0)
                                {
                                    st = "\n\n 0 ";
                                    
                                }
                                else 
                                {
                                    st = "\n\n" + RecordStoreUtil.loadBest("JumpingBall");
                                } 
                                slhform.setPaddedText(st);
                               
                                slhform.setCommand(backCommand, 1);
                                display.setCurrent(slhform);
                                break;
                            case 1: 
                                menuState = 6;
                                rebuildMenu();
                                break;
                            case 2: 
                                TextForm slaform = new TextForm(this, "DISCLAIMER","/Icon/disclaimer.png");
                                slaform.setText("By running this application, you do acknowledge that you have read and accepted this disclaimer. Developed with the sole aim to entertain, our gaming applications are exclusively inventive and creative endeavors of ours. Any resemblance with our applications should be considered as merely coincidental and unintentional.");
                                
                                slaform.setCommand(backCommand, 1);
                                display.setCurrent(slaform);
                                break;
                              
                        }
                        
                        
                        
                        break;
                    case 4: 
                        // Sound at row 0 gives 3 and Vibration at row 1 gives 4; rebuildMenu then
                        // builds the matching On/Off list.
                        soundSetting = (byte) (3 + selectedItem);
                        menuState = 5;
                        rebuildMenu();
                        // The stored value is a list index, with 0 meaning On and 1 meaning Off,
                        // so it preselects the matching row. Sound is kept in record 1 and
                        // Vibration in record 2.
                        if(soundSetting==3)
                            menuList.setSelectedIndex(RecordStoreUtil.loadSound("JumpingBall"), true);
                        else
                            menuList.setSelectedIndex(RecordStoreUtil.loadVibration("JumpingBall"), true);
                       
                        break;
                    case 5: 
                        if (soundSetting == 3) 
                        {
                            // playSound only plays when this stored value is 0, so picking On (row
                            // 0) enables sound.
                            RecordStoreUtil.saveSound("JumpingBall", menuList.getSelectedIndex());
                            
                        } else 
                        {
                            RecordStoreUtil.saveVibration("JumpingBall", menuList.getSelectedIndex());
                            
                        } 
                        // After saving, the Settings list is shown again with Sound and Vibration.
                        menuState = 4; 
                        rebuildMenu();
                        break;
                    case 6: 
                        TextForm slform;
                        switch (selectedItem) 
                        {
                            case 0: 
                                slform = new TextForm(this, "Theme", null);
                                slform.setText("You see a pile of blocks on your screen with a Jumping Ball on the side bar.\n Aim is to hit and disappear all the blocks."); 
                                slform.setCommand(backCommand, 1);
                                display.setCurrent(slform);
                                break;
                            case 1: 
                                slform = new TextForm(this, "Rules", null);
                                slform.setText("Jumping Ball randomly hits the blocks as it bounces back from the bar.\n Rigid blocks need 2 hits.\n Special effect blocks help you clear blocks faster.\n When all blocks are gone, you reach next level.\n");
                                // Each setText call goes on from a new line after the earlier
                                // text, so the calls below build one Rules page line by line.
                                slform.setText("When you directly hit the following blocks-\n");
                                slform.setText("+1: you get one more life\n");
                                slform.setText("x2: your score gets doubled\n");
                                slform.setText("Big Ball: your Jumping ball grows big\n");
                                slform.setText("Magnet: ball sticks on the bar\n");
                                slform.setText("Expand: makes the bar taller\n");
                                slform.setText("Contract: makes the bar shorter\n");
                                slform.setText("?: either of the above effects come randomly\n");
                                slform.setText("Bomb: surrounding blocks disappear\n");
                                slform.setCommand(backCommand, 1);
                                display.setCurrent(slform);
                                break;
                            case 2: 
                                slform = new TextForm(this, "Scoring","/Icon/score.png");
                                slform.setText("Every block hit wins you 100 points.\n Other than this, hitting on the x2 block doubles your score.\n There are 5 levels with total 5 lives.\n You can increase your life by hitting +1 block.\n If the Jumping ball hits the side of bar, you lose one life.\n So see that the ball bounces on the bar only.\n Winner will be the one who crosses all levels.");
                                slform.setCommand(backCommand, 1);
                                display.setCurrent(slform);
                                break;
                            case 3: 
                                slform = new TextForm(this, "Keys", null);
                                slform.setText("To move the Moving bar, use keys- Up/2; Down/8.\n");
                                slform.setText("To fire the Jumping ball from the bar, use 5/ Call key.");
                                slform.setCommand(backCommand, 1);
                                display.setCurrent(slform);
                                break;
                               
                        }
                        break;
                        
                }
            }
            catch(Exception exx)
            {
                // Any exception from a selection branch ends here, and the current screen stays as
                // it was.
                System.out.println("error in condtructor ");
                exx.printStackTrace();
            }
      
        }
        // Goes back one level: Help (6) returns to Info (3), On/Off (5) returns to Settings (4),
        // and every other list returns to the main menu.
        if (c == backToMenuCommand) 
        {    
            if (menuState == 6) 
            {
                menuState = 3;
            } 
            else if (menuState == 5) 
            {
                menuState = 4;
            } 
            else 
            {
                menuState = 1;
            }
            rebuildMenu();
            display.setCurrent(menuList);
        }  
        // Leaves a TextForm. From a Help page the Help list is rebuilt and shown, which
        // rebuildMenu does itself; otherwise the list as it was is shown again.
        if (c == backCommand) 
        {
            if(menuState==6)
                rebuildMenu();
            else
                display.setCurrent(menuList);
        }
    
      // Exit is only placed on the main menu, in slot 1.
      if (c == exitCommand) 
             exitApp();
        
    }
    
    
    /**
     * Plays the music or sound effect with the given id when sound is switched on
     */
      
    public final void playSound(int sound) 
    {
        
        // The outer catch also covers the record store read of the sound setting.
        try
        {
            // 0 is the On row of the Sound list; any other stored value keeps every sound silent.
            if(RecordStoreUtil.loadSound("JumpingBall")==0)
            {
                // Ids 1 to 4 and 7 are MIDI resources and 5 and 6 are WAV resources. Any other id
                // plays nothing.
                switch (sound) 
                {
                    case 1: 
                        try 
                        {
                            // Every case closes the earlier player first, so only one Player is
                            // open at a time and a new sound cuts off the one playing.
                            if (player != null) 
                            {
                                player.close();
                                player = null;
                            }
                            // The content type is given explicitly because the stream carries no
                            // file name for the player to go by.
                            player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/welcome.mid")), "audio/midi");
                            player.start();
                        } 
                        catch (Throwable ex)
                        {
                            
                        }
                        break;


                    case 2: 
                        try 
                        {
                            if (player != null) 
                            {
                                player.close();
                                player = null;
                            }
                            player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/level.mid")), "audio/midi");
                            player.start();
                        } 
                        catch (Exception e) 
                        {
                         
                        }
                        break;

                    case 3: 
                        try 
                        {
                            if (player != null) 
                            {
                                player.close();
                                player = null;
                            }
                            player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/cong.mid")), "audio/midi");
                            player.start();
                        } 
                        catch (Throwable e) 
                        {
                         
                        }
                        
                        break;

                    case 4: 
                        try 
                        {
                            if (player != null) 
                            {
                                player.close();
                                player = null;
                            }
                            player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/gameover.mid")), "audio/midi");
                            player.start();
                        } 
                        catch (Throwable ex) 
                        {
                           
                        }
                        break;

                    case 5: 
                        try 
                        {
                            if (player != null) 
                            {
                                player.close();
                                player = null;
                            }
                            // WAV resources are opened the same way, with content type
                            // audio/x-wav.
                            player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/ball.wav")),"audio/x-wav");
                            player.start();
                        } 
                        catch (Throwable t) 
                        {          
                           
                        }
                        break;

                    case 6: 
                        try 
                        {
                            if (player != null) 
                            {
                                player.close();
                                player = null;
                            }
                            player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/blast.wav")),"audio/x-wav");
                            player.start();
                        } 
                        catch (Throwable t) 
                        {
                           
                        }
                        break;
              
                    case 7: 
                        try 
                        {
                            if (player != null) 
                            {
                                player.close();
                                player = null;
                            }
                            player = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/shoot.mid")),"audio/midi");
                            player.start();
                        } 
                        catch (Throwable t) 
                        {
                           
                        }
                        break;
                }
            }
        }
        catch(Throwable te)
        {}
    }
}
