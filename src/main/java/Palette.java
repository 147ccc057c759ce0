public final class Palette {

    /**
     * For each of the two teams, the row of Sprite's colorRemaps that colours it. loadImages cuts
     * frameImages with [0] and altFrameImages with [1].
     */
    public static int[] teamRemapIndices = {0, 1};

    /**
     * Turns a 16-bit 0xARGB palette entry, four bits a channel, into an ARGB int. Each nibble is
     * widened to eight bits by repeating it, so 0xF8C4 gives 0xFF88CC44.
     */
    public static int toArgb(short color) {
        int argb = 0;
        for (int shift = 12; shift >= 0; shift -= 4) {
            int nibble = (color >> shift) & 15;
            argb = (argb << 8) | (nibble << 4) | nibble;
        }
        return argb;
    }
}
