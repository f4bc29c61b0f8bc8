import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts a MIDlet of this suite inside MicroEmulator, headless, with an in-memory record store, the
 * way org.microemu.app.Headless does; tests then press keys on the current screen and read the
 * MIDlet's own fields. Each test class runs in its own JVM (see the pom), so one MIDlet a class.
 */
public final class Emulator {

    private Emulator() {
    }

    /** Starts the MIDlet on a width x height screen and returns it once it shows its first screen. */
    public static MIDlet start(String midletClass, int width, int height) {
        final DisplayComponent displayComponent = new NoUiDisplayComponent();
        final InputMethod inputMethod = new J2SEInputMethod();
        final EmulatorContext context = new EmulatorContext() {
            final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public java.io.InputStream getResourceAsStream(String name) {
                return Emulator.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        List<String> params = new ArrayList<String>();
        params.add("--rms");
        params.add("memory");
        params.add("--appclassloader");
        params.add("system");
        params.add("--resizableDevice");
        params.add(String.valueOf(width));
        params.add(String.valueOf(height));
        params.add(midletClass);
        Common emulator = new Common(context);
        DeviceEntry device = new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false);
        emulator.initParams(params, device, J2SEDevice.class);
        emulator.initMIDlet(true);
        waitFor("the first screen", new BooleanSupplier() {
            public boolean getAsBoolean() {
                return current() != null;
            }
        });
        return midlet();
    }

    public static MIDlet midlet() {
        return MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess displayAccess() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        MIDlet m = midlet();
        return m == null ? null : Display.getDisplay(m).getCurrent();
    }

    /** Presses and releases a key on the current screen, as the device's keypad does. */
    public static void press(int keyCode) {
        hold(keyCode);
        release(keyCode);
    }

    public static void hold(int keyCode) {
        displayAccess().keyPressed(keyCode);
        frames(2);
    }

    public static void release(int keyCode) {
        displayAccess().keyReleased(keyCode);
        frames(2);
    }

    /** Waits about n frames of the game's frame driver. */
    public static void frames(int n) {
        try {
            Thread.sleep(n * (long) Player.FRAME + 20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits up to 20 s for the condition; fails the test with what it waited for. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            frames(1);
        }
    }

    public static void shows(final Object screen) {
        waitFor("" + screen, () -> current() == screen);
    }

    /** The text of a form's string items. */
    public static String formText(Form f) {
        String s = "";
        for (int i = 0; i < f.size(); i++) {
            s += f.get(i) instanceof StringItem ? ((StringItem) f.get(i)).getText() : "";
        }
        return s;
    }
}
