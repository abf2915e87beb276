/*
 * Shows a full-screen page of wrapped, scrollable text with a title bar and two soft-key labels.
 * setText and setPaddedText break text into the lines array by measured pixel width and leave
 * lineCount as the number of lines filled. paint draws lines from scrollOffset down until the
 * screen bottom is near, and records in visibleEnd the first line it did not draw. keyPressed
 * moves scrollOffset within those bounds and sends the soft keys to the stored commands. The text
 * must be set before the page is shown, and scrolling depends on a paint having updated
 * visibleEnd.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextForm extends FullCanvas 
{

    /**
     * The cast in the constructor means the listener passed in must be a JumpingBall.
     */
    JumpingBall midlet;
    String noDataText = "No Data ";
    String title;
    /**
     * Starts with five slots; growLines adds five more each time wrapping reaches the end.
     */
    String[] lines = {null, null, null, null, null};
    /**
     * During wrapping this is the index of the line being filled; afterwards it counts the lines,
     * since the last one is always counted.
     */
    int lineCount;
    int scrollOffset;
    int totalLines;
    /**
     * Set by paint to the index of the first line that did not fit, which keyPressed and the down
     * arrow both use.
     */
    int visibleEnd;
    int width;
    int height;
    int lineHeight;
    /**
     * Added to the font height to give the spacing between lines, and half of it spaces the title.
     */
    int margin = 6;
    int[] backgroundColor = {0, 0, 0};
    int[] textColor = {255, 255, 255};
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int screenHeight = this.getHeight();
    int screenWidth = this.getWidth();
    Command leftCommand;
    Command rightCommand;
    CommandListener commandListener;
    Image backgroundImage;
    Image upArrow;
    Image downArrow;
   
    public TextForm(CommandListener listener, String header, String img) 
        {
            title = header;
            width = getWidth();
            height = getHeight();
            lineHeight = font.getHeight() + margin;
            commandListener = listener;
            
            midlet = (JumpingBall)listener;
            try 
            {
                // A null path makes createImage throw; the exception is swallowed and paint falls
                // back to a solid background.
                backgroundImage = Image.createImage(img);
            } 
            catch (Exception e) 
            {
            }
            try 
            {
                upArrow = Image.createImage("/upArrow.png");
                downArrow = Image.createImage("/downArrow.png");
            } 
            catch (IOException ex) 
            {
                System.out.println("error in AForm ");
                ex.printStackTrace();
            }
        }

    public final void setTitle(String label) 
    {
            title = label;
        }

        public final void paint(Graphics graphics) 
        {
            // Sets light 0 to level 90 on every repaint.
            DeviceControl.setLights(0,90);
            int j = 0;
            graphics.setFont(font);
            if (backgroundImage == null) 
            {
                graphics.setColor(backgroundColor[0], backgroundColor[1], backgroundColor[2]);
                graphics.fillRect(0, 0, width, height);
            } 
            else 
            {
                graphics.setColor(0,0,0);
                graphics.fillRect(0,0,getWidth(),getHeight());
                graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
             
                // A 14-pixel title bar is painted over the top of the background.
                graphics.setColor(0,83,136);
                graphics.fillRect(0,0,getWidth(),14);
        
                graphics.setColor(255, 255, 255);
            if (title != null) 
            {
                graphics.drawString(title, (getWidth() - font.stringWidth(title)) / 2, 2, 0);
                // The body starts 15 pixels below j; with a 12-pixel font j is 15, so the first
                // line is drawn at y 30.
                j = font.getHeight() + margin / 2;
            }
            int y = j + 15;
            if (lineCount != 0) 
            {
                int k;
                // Stops before any line whose bottom would reach the screen height, which keeps
                // the bottom row free for the soft-key labels.
                for (k = scrollOffset; k < lineCount; k++) 
                {
                    graphics.setColor(255, 255, 255);
                    if (y + lineHeight >= height) 
                    {
                        break;
                    }
                    
                    graphics.drawString(lines[k], 5, y, Graphics.TOP | Graphics.LEFT);
                    y += lineHeight;
                }
                // k is where the loop stopped, so visibleEnd equals lineCount when every remaining
                // line fit.
                visibleEnd = k;
            } 
            else 
            {
                graphics.setColor(textColor[0], textColor[1], textColor[2]);
                graphics.drawString(noDataText, (width - font.stringWidth(noDataText)) / 2, y + margin / 2, Graphics.TOP | Graphics.LEFT);
            }
            graphics.setColor(255,255,255);
            if (leftCommand != null) 
            {
                graphics.drawString(leftCommand.getLabel(), 0, height  -2, Graphics.BOTTOM | Graphics.LEFT);
            }
            if (rightCommand != null) 
            {
                // The right label is placed so its last pixel touches the right edge.
                graphics.drawString(rightCommand.getLabel(), width - font.stringWidth(rightCommand.getLabel()), height - 2, 
                                    Graphics.BOTTOM | Graphics.LEFT);
            }
            // The up arrow appears once the page has scrolled, and the down arrow while lines
            // remain below the last one drawn.
            if (scrollOffset > 0) 
            {
                graphics.drawImage(upArrow, width - 10, 40, Graphics.BOTTOM | Graphics.LEFT);
            }
            if (visibleEnd < lineCount) 
            {
                graphics.drawImage(downArrow, width - 10, height - 20, Graphics.BOTTOM | Graphics.LEFT);
            }
        }

        /**
         * Commands are matched by identity, and a command that is in neither slot is ignored.
         */
        public final void removeCommand(Command command) 
        {
            if (command == leftCommand) 
            {
                leftCommand = null;
            } 
            else if (command == rightCommand) 
            {
                rightCommand = null;
            }
        }

        /**
         * Slot 0 is the left soft key; any other value sets the right one.
         */
        public final void setCommand(Command command, int slot) 
        {
            if (slot == 0) 
            {
                leftCommand = command;
            } 
            else 
            {
                rightCommand = command;
            }
        }

        /**
         * Does nothing; key presses go to the listener given to the constructor.
         */
        public final void setCommandListener(CommandListener listener) {
        }

        /**
         * Each call goes on after the text already on the page, from a new line, so several calls
         * in a row build one page.
         */
        public final void setText(String text) 
        {
            try 
            {
                int i = 0;
                // lineCount already points one past the last filled line, so new text always
                // starts on a fresh line.
                lines[lineCount] = "";
                // Counts the pixels used on the current line, starting at a 10-pixel allowance.
                int display_rempix = 10;
                // The trailing space acts as a final delimiter, so the last word gets added too.
                String value = new StringBuffer().append(text).append(" ").toString();
                char[] value_char_arr = value.toCharArray();
                for(int u = 0; u < value_char_arr.length; u++) 
                {
                    if((value_char_arr[u] == ' ') || (value_char_arr[u] ==  '\n'))
                   {
                       // The word is the i characters just before the delimiter, and two
                       // delimiters in a row give an empty word.
                       String word = String.valueOf(value_char_arr, u - i, i);
                       int pixels_req = font.stringWidth(word);
                
                       // A word that does not fit in the space left goes to a new line; for
                       // example, with width 128, 100 used and a 30-pixel word, 30 > 28 breaks. A
                       // word wider than the whole line still goes on a line alone.
                       if (pixels_req > (width - display_rempix)) 
                       {
                            display_rempix = 10;
                            lineCount++;
                            growLines(lineCount);
                            lines[lineCount] = "";
                        }

                        String x_val = lines[lineCount];
                        x_val = new StringBuffer().append(x_val).append(word).append(" ").toString();
                        lines[lineCount] = x_val;
                        // Each word also takes 5 pixels for the space appended after it.
                        display_rempix += (pixels_req + 5);
                      
                        if(value_char_arr[u] ==  '\n') 
                          {
                            display_rempix = 10;
                            lineCount++;
                            growLines(lineCount);
                            lines[lineCount] = "";
                          }
                        i = 0;
                    }
                    else 
                    {
                      i++;
                    }
              }
                // The count starts at 10 and only grows, so this always runs and counts the last
                // line even when it is empty.
                if(display_rempix > 0) 
                {
                        lineCount++;
                }
                // Makes sure slot lineCount exists for the next call to write into.
                growLines(lineCount);
                totalLines = lineCount;
            }
            catch (Exception cm) 
            {
                System.out.println("setCommandListener");
                cm.printStackTrace();
              
            }
        }

          public final void setPaddedText(String text) 
          {
            try 
            {
            int i = 0;
            // Unlike setText, this replaces the page and scrolls back to the top.
            scrollOffset = 0;
            lineCount = 0;
            lines[lineCount] = "";
            int display_rempix = 10;
          // Each leading blank is an empty word worth 5 pixels and a space, so the run of blanks
          // uses up line width, wrapping on a narrow screen, before the text begins.
          String value = new StringBuffer().append("                                                                                           ").append(text).append(" ").toString();
          char[] value_char_arr = value.toCharArray();
          for(int u = 0; u < value_char_arr.length; u++) 
          {
                if((value_char_arr[u] == ' ') || (value_char_arr[u] ==  '\n')) 
                {
                    String word = String.valueOf(value_char_arr, u - i, i);
                    int pixels_req = font.stringWidth(word);
                
                    if(pixels_req > (width - display_rempix)) 
                      {
                            display_rempix = 10;
                            lineCount++;
                            growLines(lineCount);
                            lines[lineCount] = "";
                      }

                      String x_val = lines[lineCount];
                      x_val = new StringBuffer().append(x_val).append(word).append(" ").toString();
                      lines[lineCount] = x_val;
                      display_rempix += (pixels_req + 5);
                      
                      if (value_char_arr[u] ==  '\n') 
                          {
                            display_rempix = 10;
                            lineCount++;
                            growLines(lineCount);
                            lines[lineCount] = "";
                          }
                      i = 0;
                 } 
                 else 
                 {
                    i++;
                 }
          }
          if(display_rempix > 0) 
          {
                lineCount++;
          }
          growLines(lineCount);
          totalLines =lineCount;
            }
            catch(Exception cm) 
            {
                System.out.println("setCommandListener");
                cm.printStackTrace();
            }
      }

    /**
     * Grows only when k equals the length. Every caller increments lineCount by one and calls this
     * right away, so k never passes the end; for example, 5 slots become 10.
     */
    public final void growLines(int k) 
    {
        if (k == lines.length) 
        {
            String[] lines_temp = new String[lines.length + 5];
            System.arraycopy(lines, 0, lines_temp, 0, lines.length);
            lines = lines_temp;
            System.gc();
        }
    }

    public final void keyPressed(int k) 
    {
        // Scrolling down stops once visibleEnd, set in the last
        // paint, reaches totalLines.
        if (getGameAction(k) == DOWN) 
        {
            // Scrolling down is allowed only while lines remain past the last one painted.
            if (totalLines > visibleEnd) 
            {
                scrollOffset++;
            }
        }
        else if (getGameAction(k) == UP) 
        {
        if (scrollOffset > 0) 
        {
            scrollOffset--;
        }
        } 
        else if (k == -6) 
        {
            if (leftCommand != null) 
            {
                midlet.commandAction(leftCommand, this);
            } 
        } 
        else if (k == -7) 
        {
            if (rightCommand != null && commandListener != null) 
            {
                commandListener.commandAction(rightCommand, this);
            }
        }
        // Every key press repaints, which refreshes visibleEnd for the next scroll.
        repaint();
    }

    public final void showNotify() 
    {
        // Repaints whenever the page is shown again, so the text appears without waiting for a key
        // press.
        repaint();
    }
}
