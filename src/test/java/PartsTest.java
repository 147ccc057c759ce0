import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.EOFException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Parts sprites. The test's /net.png is 8x4, its quarters red, blue (top) and green, yellow (bottom). */
public class PartsTest {

    static final int RED = 0xffff0000, BLUE = 0xff0000ff, GREEN = 0xff00ff00, YELLOW = 0xffffff00;
    static final int WHITE = -1;

    /** A net (0xa1) record, with a marker after it. */
    private static DataInputStream net() {
        return Host.record(0, 0xa1,
                // rectangles: (2, 1) 4x2 over all four quarters; (6, 0) 4x4 runs past the edge;
                // (8, 0) starts at it
                0, 3, 0, 2, 0, 1, 4, 2, 0, 6, 0, 0, 4, 4, 0, 8, 0, 0, 2, 2,
                // animations: rect 0; rect 0 flagged to mirror; rects 1 and 2; all at (0, 0)
                0, 3,
                0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0,
                0, 0, 2, 0, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0,
                // frame parts: one entry of 0x1234 and 0x8001, low byte first
                0, 1, 0, 2, 0x34, 0x12, 0x01, 0x80,
                0xbe, 0xef);
    }

    private static Sprite load(DataInputStream record) {
        Host.screen();
        Sprite net = new Sprite();
        net.load(record);
        return net;
    }

    @Test
    public void loadReadsRectanglesAnimationsAndFramePartsLowByteFirst() throws Exception {
        DataInputStream record = net();
        Sprite net = load(record);
        assertArrayEquals(new short[] {0x1234, (short) 0x8001}, net.frameParts[0]);
        assertEquals(0xbeef, record.readUnsignedShort());
    }

    @Test(expected = EOFException.class)
    public void recordCutShortEndsInTheStreamsEofException() {
        Host.screen();
        new Sprite().load(Host.record(0, 0xa1, 0, 3, 0, 2));
    }

    @Test
    public void drawCutsThePartsRectangleAndRestoresTheClip() {
        Image screen = Host.screen();
        Graphics g = screen.getGraphics();
        load(net()).draw(g, 100, 100, false, false, 0, 0);
        assertEquals(RED, Host.pixel(screen, 100, 100));
        assertEquals(BLUE, Host.pixel(screen, 103, 100));
        assertEquals(GREEN, Host.pixel(screen, 100, 101));
        assertEquals(YELLOW, Host.pixel(screen, 103, 101));
        assertEquals(WHITE, Host.pixel(screen, 99, 100));
        assertEquals(WHITE, Host.pixel(screen, 104, 100));
        assertEquals(WHITE, Host.pixel(screen, 100, 99));
        assertEquals(WHITE, Host.pixel(screen, 100, 102));
        assertEquals(0, g.getClipX());
        assertEquals(0, g.getClipY());
        assertEquals(240, g.getClipWidth());
        assertEquals(320, g.getClipHeight());
    }

    @Test
    public void partFlagsCombineWithTheSpritesFlipByXor() {
        Image screen = Host.screen();
        Graphics g = screen.getGraphics();
        Sprite net = load(net());
        // the part's own mirror: it extends left of x, blue first
        net.draw(g, 100, 50, false, false, 1, 0);
        // the sprite's mirror undoes the part's
        net.draw(g, 100, 100, true, false, 1, 0);
        // the sprite's mirror alone, and its vertical flip, which puts the bottom row above y
        net.draw(g, 100, 150, true, false, 0, 0);
        net.draw(g, 100, 200, false, true, 0, 0);
        assertEquals(BLUE, Host.pixel(screen, 96, 50));
        assertEquals(RED, Host.pixel(screen, 99, 50));
        assertEquals(RED, Host.pixel(screen, 100, 100));
        assertEquals(BLUE, Host.pixel(screen, 103, 100));
        assertEquals(BLUE, Host.pixel(screen, 96, 150));
        assertEquals(RED, Host.pixel(screen, 99, 150));
        assertEquals(GREEN, Host.pixel(screen, 100, 198));
        assertEquals(RED, Host.pixel(screen, 100, 199));
        assertEquals(WHITE, Host.pixel(screen, 100, 200));
    }

    @Test
    public void rectanglesAreTrimmedToTheSheetAndClippedToTheScreen() {
        Image screen = Host.screen();
        Graphics g = screen.getGraphics();
        Sprite net = load(net());
        // rect 1 keeps its two columns inside the sheet; rect 2 draws nothing
        net.draw(g, 100, 100, false, false, 2, 0);
        assertEquals(BLUE, Host.pixel(screen, 101, 100));
        assertEquals(YELLOW, Host.pixel(screen, 101, 103));
        assertEquals(WHITE, Host.pixel(screen, 102, 100));
        assertEquals(WHITE, Host.pixel(screen, 99, 100));
        // half off the left edge and half off the bottom
        net.draw(g, -2, 150, false, false, 0, 0);
        net.draw(g, 200, 319, false, false, 0, 0);
        assertEquals(BLUE, Host.pixel(screen, 0, 150));
        assertEquals(WHITE, Host.pixel(screen, 2, 150));
        assertEquals(RED, Host.pixel(screen, 200, 319));
    }
}
