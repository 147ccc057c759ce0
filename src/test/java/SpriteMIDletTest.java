import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The start. */
public class SpriteMIDletTest {

    @Test(timeout = 10000)
    public void startLoadsTheSpritesAndPagesThroughTheFrameSheet() throws Exception {
        Image screen = Host.screen();
        SpriteMIDlet.loadSprites();
        assertEquals(5, Sprite.sprites.length);
        assertSame(Sprite.sprites[3], Sprite.playerSprite);
        // the last record's frame-parts table, read in step with all the records before it
        assertEquals(2, Sprite.sprites[4].frameParts[1][1]);

        SpriteMIDlet.SheetCanvas canvas = new SpriteMIDlet.SheetCanvas();
        int pages = 0;
        do {
            canvas.paint(screen.getGraphics());
            // every page starts with a pre-cut frame in the second team's colour
            assertEquals(-20435, Host.pixel(screen, 1, 1));
            canvas.keyPressed(0);
            pages++;
        } while (Sprite.playerSprite.drawIndex != 0 && pages < 10);
        // 421 frames: 82, 87, 75, 66, 80 and 31 a page, then frame 0 again
        assertEquals(6, pages);
    }
}
