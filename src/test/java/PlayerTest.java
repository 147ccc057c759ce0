import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The player and goalkeeper sheets, the frames drawn from them and the frame sheet. */
public class PlayerTest {

    // The flat placeholder sheets are the chart's colour 0, so a frame cut from them takes the
    // first colour of its row of colorRemaps: rows 0, 1, 32, 33 and 34.
    static final int ROW0 = -13778433, ROW1 = -20435, ROW32 = -16747777, ROW33 = -5963987, ROW34 = -47032;
    // The test's /gk_1.png is the chart's colour 1, with a transparent column at x 1.
    static final int ROW32_1 = -16755732, ROW33_1 = -9049088;
    static final int WHITE = -1, BLACK = 0xff000000;

    private static Sprite player;

    /** The first 0xa2 record, with an empty frame-parts table, then loadImages, as the start does. */
    private static Sprite player() {
        if (player == null) {
            Host.screen();
            player = new Sprite();
            player.load(Host.record(0, 0xa2, 0, 0));
            player.loadImages();
        }
        return player;
    }

    @Test
    public void firstPlayerRecordReadsThePlayerSheetAndBuildsTheColourMaps() throws Exception {
        Sprite player = player();
        assertSame(player, Sprite.playerSprite);
        // /PLAYER's entry e of palette p is 0xF000 + p * 32 + e: map 0 takes palette 0x13 in slot 0
        // and palette 0 in slot 2; map 3 takes palette 0x16 in slot 31.
        assertEquals(0xFF226600, Host.colorMap(0)[0]);
        assertEquals(0xFF000022, Host.colorMap(0)[2]);
        assertEquals(0xFF22DDFF, Host.colorMap(3)[31]);
        // the last of the 421 frames, 14 wide, placed by its offsets -7 and -43
        Image screen = Host.screen();
        player.draw(screen.getGraphics(), 100, 100, false, false, 420, 0);
        assertEquals(ROW0, Host.pixel(screen, 93, 57));
        assertEquals(WHITE, Host.pixel(screen, 92, 57));
        assertEquals(WHITE, Host.pixel(screen, 93, 56));
    }

    @Test
    public void laterPlayerRecordReadsTheGoalieSheetButNotItsPalettes() throws Exception {
        player();
        Sprite goalie = new Sprite();
        goalie.load(Host.record(0, 0xa2, 0, 0));
        assertSame(player, Sprite.playerSprite);
        // /GOALIE's palettes are all white; the maps still come from /PLAYER's
        Sprite.setColorMap(5, 0x13, 0, 0, 0);
        assertEquals(0xFF226600, Host.colorMap(5)[0]);
        // /GOALIE's frame 7 is 24 wide with x offset -12 (/PLAYER's is 17 wide, offset -8)
        Image screen = Host.screen();
        goalie.draw(screen.getGraphics(), 100, 100, false, false, 7, 2);
        assertEquals(ROW32_1, Host.pixel(screen, 88, 57));
        assertEquals(ROW32_1, Host.pixel(screen, 111, 99));
        assertEquals(WHITE, Host.pixel(screen, 87, 57));
        assertEquals(WHITE, Host.pixel(screen, 112, 57));
    }

    @Test
    public void loadImagesCutsBothTeamsFramesThatDrawShowsAndMirrors() {
        Sprite player = player();
        Image screen = Host.screen();
        Graphics g = screen.getGraphics();
        // frame 0 is 17 wide with x offset -8: 42 to 58, and mirrored 150 - 17 + 8 = 141 to 157
        player.draw(g, 50, 100, false, false, 0, 0);
        player.draw(g, 150, 100, true, false, 0, 1);
        assertEquals(WHITE, Host.pixel(screen, 41, 57));
        assertEquals(ROW0, Host.pixel(screen, 42, 57));
        assertEquals(ROW0, Host.pixel(screen, 58, 99));
        assertEquals(WHITE, Host.pixel(screen, 59, 57));
        assertEquals(WHITE, Host.pixel(screen, 140, 57));
        assertEquals(ROW1, Host.pixel(screen, 141, 57));
        assertEquals(ROW1, Host.pixel(screen, 157, 99));
        assertEquals(WHITE, Host.pixel(screen, 158, 57));
    }

    @Test
    public void tintedModesRecolourTheSheetWithRows32To34() {
        Sprite player = player();
        Image screen = Host.screen();
        Graphics g = screen.getGraphics();
        player.draw(g, 20, 50, false, false, 0, 130);
        // frame 1 shares /1.png with frame 0, but mode 3 keeps its own colouring
        player.draw(g, 60, 50, false, false, 1, 3);
        player.draw(g, 100, 50, false, false, 100, 132);
        player.draw(g, 140, 50, false, false, 0, 130);
        assertEquals(ROW32, Host.pixel(screen, 20, 20));
        assertEquals(ROW34, Host.pixel(screen, 60, 20));
        assertEquals(ROW33, Host.pixel(screen, 100, 20));
        assertEquals(ROW32, Host.pixel(screen, 140, 20));
    }

    @Test
    public void goalkeeperFramesComeFromTheGoalieSheets() {
        Sprite player = player();
        Image screen = Host.screen();
        Graphics g = screen.getGraphics();
        // /gk_1.png frame 0 starts at x 1, the transparent column: drawn at 20 - 8
        player.draw(g, 20, 50, false, false, 0, 2);
        player.draw(g, 60, 50, false, false, 80, 4);
        // frames 5-9 and 50-59 in modes 130 and 132 are goalkeeper frames; frame 10 is not
        player.draw(g, 100, 50, false, false, 9, 130);
        player.draw(g, 140, 50, false, false, 10, 130);
        player.draw(g, 180, 50, false, false, 50, 132);
        assertEquals(WHITE, Host.pixel(screen, 12, 20));
        assertEquals(ROW32_1, Host.pixel(screen, 13, 20));
        assertEquals(ROW33, Host.pixel(screen, 60, 20));
        assertEquals(ROW32_1, Host.pixel(screen, 100, 20));
        assertEquals(ROW32, Host.pixel(screen, 140, 20));
        assertEquals(ROW33_1, Host.pixel(screen, 180, 20));
    }

    @Test
    public void drawPlacesMirroredFramesAndClipsThoseOffScreen() {
        Sprite player = player();
        Image screen = Host.screen();
        Graphics g = screen.getGraphics();
        // the comment in draw: x 100, width 17 and offset -8 mirror to 100 - 17 + 8 = 91
        player.draw(g, 100, 100, true, false, 0, 132);
        assertEquals(WHITE, Host.pixel(screen, 90, 57));
        assertEquals(ROW33, Host.pixel(screen, 91, 57));
        assertEquals(ROW33, Host.pixel(screen, 107, 57));
        assertEquals(WHITE, Host.pixel(screen, 108, 57));
        // partly off the left edge: -3 to 13 shows 0 to 13; wholly off: nothing
        player.draw(g, 5, 200, false, false, 0, 132);
        player.draw(g, -10, 300, false, false, 0, 132);
        player.draw(g, 100, 363, false, false, 0, 132);
        assertEquals(ROW33, Host.pixel(screen, 0, 157));
        assertEquals(WHITE, Host.pixel(screen, 14, 157));
        assertEquals(WHITE, Host.pixel(screen, 0, 257));
        assertEquals(WHITE, Host.pixel(screen, 100, 319));
    }

    @Test(timeout = 10000)
    public void drawImagesLaysOutPagesUpToTheLastFrame() {
        Sprite player = player();
        Image screen = Host.screen();
        Graphics g = screen.getGraphics();
        Sprite.maxIndex = 0;
        player.drawIndex = 0;
        player.drawImages(g);
        // frame 0 at x 1 to 17, frame 1 from x 19; the second row at y 44; black below 7 rows
        assertEquals(ROW1, Host.pixel(screen, 1, 1));
        assertEquals(BLACK, Host.pixel(screen, 18, 1));
        assertEquals(ROW1, Host.pixel(screen, 19, 1));
        assertEquals(ROW1, Host.pixel(screen, 1, 44));
        assertEquals(BLACK, Host.pixel(screen, 1, 305));
        assertEquals(82, Sprite.maxIndex);
        // the last page, frames 390 to 420 in three rows, ends at the last frame
        int calls = Sprite.frameCounter;
        player.drawIndex = 390;
        player.drawImages(g);
        assertEquals(421, Sprite.maxIndex);
        assertEquals(calls + 1, Sprite.frameCounter);
        assertEquals(ROW1, Host.pixel(screen, 1, 87));
        assertEquals(BLACK, Host.pixel(screen, 1, 130));
    }

    @Test
    public void releasedFramesArePreparedAgainByLoadImages() {
        Sprite player = player();
        Image screen = Host.screen();
        Graphics g = screen.getGraphics();
        player.releaseImages();
        player.drawImages(g);
        assertEquals(BLACK, Host.pixel(screen, 1, 1));
        player.loadImages();
        player.drawImages(g);
        assertEquals(ROW1, Host.pixel(screen, 1, 1));
    }
}
