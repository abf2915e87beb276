/*
 * Checks a first start: with the store deleted, launch shows the splash, which gives way to the
 * main menu with five items and no Resume.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void showsTheSplashThenTheMainMenuOnANewStore() throws Exception {
        Phone.dropStore();
        JumpingBall midlet = Phone.launch();
        assertTrue(Phone.current() instanceof SplashCanvas);
        Phone.awaitMenu(midlet);
        assertEquals("Menu", ((ListCanvas) Phone.current()).title);
        assertEquals("New Game\nLevels\nInfo\nSettings\nAbout us\n", Phone.labels());
    }
}
