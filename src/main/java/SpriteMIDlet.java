import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The start: loads the game's sprites, pre-cuts the player frames and shows them as a frame sheet
 * on a 240x320 screen. A key shows the next page, and after the last page the sheet starts again
 * at frame 0.
 */
public final class SpriteMIDlet extends MIDlet {

    /**
     * The player frames in /PLAYER, the length of Sprite's offset tables.
     */
    static final int FRAME_COUNT = 421;

    protected void startApp() {
        if (Sprite.sprites == null) {
            try {
                loadSprites();
            } catch (IOException ex) {
                throw new RuntimeException(ex.toString());
            }
        }
        Display.getDisplay(this).setCurrent(new SheetCanvas());
    }

    /**
     * /SPRITES holds an unsigned short count, then the records that Sprite.load reads. The first
     * 0xa2 record becomes Sprite.playerSprite, whose frames are then pre-cut.
     */
    static void loadSprites() throws IOException {
        DataInputStream dis = new DataInputStream(SpriteMIDlet.class.getResourceAsStream("/SPRITES"));
        Sprite.sprites = new Sprite[dis.readUnsignedShort()];
        for (int i = 0; i < Sprite.sprites.length; i++) {
            Sprite.sprites[i] = new Sprite();
            Sprite.sprites[i].load(dis);
        }
        dis.close();
        Sprite.playerSprite.loadImages();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    static final class SheetCanvas extends Canvas {

        SheetCanvas() {
            setFullScreenMode(true);
        }

        protected void paint(Graphics g) {
            Sprite.playerSprite.drawImages(g);
        }

        /**
         * The next page starts where the last one ended; after the last frame it starts again at 0.
         */
        protected void keyPressed(int keyCode) {
            if (Sprite.maxIndex >= FRAME_COUNT) {
                Sprite.maxIndex = 0;
            }
            Sprite.playerSprite.drawIndex = Sprite.maxIndex;
            repaint();
        }
    }
}
