/*
 * Tests call screen before loading any Sprite, so that a device is set before images are made. The
 * first call builds a windowless MicroEmulator device and installs it through DeviceFactory, and a
 * static flag keeps that from happening again. Every call then returns a fresh image. The other
 * helpers read a pixel, wrap bytes as a stream, and reach Sprite's private colour maps by
 * reflection.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Sets MicroEmulator's device for a test, with no window, as ../shared/HOST.md says, and gives a
 * 240x320 screen whose pixels can be read back, sprite records as Sprite.load reads them, and
 * Sprite's colour maps, which nothing in the game reads back.
 */
final class Host {

    /**
     * Set once the device is installed; it is never cleared.
     */
    private static boolean started;

    static Image screen() {
        if (!started) {
            final DisplayComponent component = new NoUiDisplayComponent();
            final InputMethod input = new J2SEInputMethod();
            final FontManager fonts = new J2SEFontManager();
            EmulatorContext context = new EmulatorContext() {
                private final DeviceDisplay display = new J2SEDeviceDisplay(this);

                public DisplayComponent getDisplayComponent() {
                    return component;
                }

                public InputMethod getDeviceInputMethod() {
                    return input;
                }

                public DeviceDisplay getDeviceDisplay() {
                    return display;
                }

                public FontManager getDeviceFontManager() {
                    return fonts;
                }

                // Resources such as /PLAYER and /net.png come from the test classpath through
                // Host's class loader.
                public InputStream getResourceAsStream(String name) {
                    return Host.class.getResourceAsStream(name);
                }

                public boolean platformRequest(String url) {
                    return false;
                }
            };
            J2SEDevice device = new J2SEDevice();
            device.init(context);
            DeviceFactory.setDevice(device);
            started = true;
        }
        // MIDP fills a new mutable image with white, which is why tests compare untouched pixels
        // with -1.
        return Image.createImage(240, 320);
    }

    static int pixel(Image image, int x, int y) {
        int[] argb = new int[1];
        // A 1x1 region at (x, y) with scan length 1 lands in argb[0].
        image.getRGB(argb, 0, 1, x, y, 1, 1);
        return argb[0];
    }

    static DataInputStream record(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low eight bits, so 0xbe, 0xef read back with readUnsignedShort as
            // 0xbeef.
            data[i] = (byte) bytes[i];
        }
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    static int[] colorMap(int index) throws Exception {
        Field maps = Sprite.class.getDeclaredField("colorMaps");
        maps.setAccessible(true);
        // The static field is read with get(null), and the row returned is the live array, so
        // later setColorMap calls show through it.
        return ((int[][]) maps.get(null))[index];
    }
}
