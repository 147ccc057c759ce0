import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Colour maps and flip modes; and tinted draws on a player whose frames are not yet prepared. */
public class ColorMapTest {

    /** The first 0xa2 record fills the palettes from /PLAYER: entry e of palette p is 0xF000 + p * 32 + e. */
    @BeforeClass
    public static void loadPalettes() {
        Host.screen();
        new Sprite().load(Host.record(0, 0xa2, 0, 0));
    }

    @Test
    public void setColorMapCopiesPaletteRangesWidenedToArgb() throws Exception {
        // main 0x13 in slots 0-1, 10-20 and 30-31; upper 1 in 2-9; lower 2 in 24-29; mid 3 in 21-23
        Sprite.setColorMap(5, 0x13, 1, 2, 3);
        assertArrayEquals(new int[] {
            0xFF226600, 0xFF226611, 0xFF002222, 0xFF002233, 0xFF002244, 0xFF002255, 0xFF002266, 0xFF002277,
            0xFF002288, 0xFF002299, 0xFF2266AA, 0xFF2266BB, 0xFF2266CC, 0xFF2266DD, 0xFF2266EE, 0xFF2266FF,
            0xFF227700, 0xFF227711, 0xFF227722, 0xFF227733, 0xFF227744, 0xFF007755, 0xFF007766, 0xFF007777,
            0xFF005588, 0xFF005599, 0xFF0055AA, 0xFF0055BB, 0xFF0055CC, 0xFF0055DD, 0xFF2277EE, 0xFF2277FF},
            Host.colorMap(5));
        assertEquals(javax.microedition.lcdui.game.Sprite.TRANS_NONE, Sprite.flipMode(false, false));
        assertEquals(javax.microedition.lcdui.game.Sprite.TRANS_MIRROR_ROT180, Sprite.flipMode(false, true));
        assertEquals(javax.microedition.lcdui.game.Sprite.TRANS_MIRROR, Sprite.flipMode(true, false));
        assertEquals(javax.microedition.lcdui.game.Sprite.TRANS_ROT180, Sprite.flipMode(true, true));
    }

    @Test
    public void specialMainPalettesGiveBlackTransparentAndGreyMaps() throws Exception {
        int[] map = Host.colorMap(5);
        Sprite.setColorMap(5, -1, 1, 2, 3);
        assertEquals(0xFF000000, map[0]);
        assertEquals(0xFF000000, map[2]);
        assertEquals(0xFF000000, map[30]);
        assertEquals(0, map[31]);
        Sprite.setColorMap(5, -3, 1, 2, 3);
        assertEquals(-10526881, map[0]);
        assertEquals(-10526881, map[24]);
        assertEquals(0, map[31]);
        // -2: the main palette's slots are transparent, the other ranges still filled
        Sprite.setColorMap(5, -2, 1, 2, 3);
        assertEquals(0, map[1]);
        assertEquals(0, map[20]);
        assertEquals(0, map[31]);
        assertEquals(0xFF002222, map[2]);
        assertEquals(0xFF007755, map[21]);
        assertEquals(0xFF005588, map[24]);
    }

    @Test
    public void tintedDrawBeforeLoadImagesDrawsNothingAndCachesNoUntintedSheet() {
        // the colour chart is read only by loadImages, so the sheet cannot be tinted yet
        Image screen = Host.screen();
        Sprite.playerSprite.draw(screen.getGraphics(), 20, 50, false, false, 0, 130);
        assertEquals(PlayerTest.WHITE, Host.pixel(screen, 20, 20));
        Sprite.playerSprite.loadImages();
        Sprite.playerSprite.draw(screen.getGraphics(), 20, 50, false, false, 0, 130);
        assertEquals(PlayerTest.ROW32, Host.pixel(screen, 20, 20));
    }
}
