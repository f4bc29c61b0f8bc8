import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/*
 * Drives the frames. No screen calls repaint: every paint advances its page or the game by one
 * step, so this thread repaints whichever Canvas is current, one frame per interval, for as long
 * as the MIDlet lives. startApp runs again on every resume, so start only starts the thread once.
 */
public class Player implements Runnable {

    static final int FRAME = 50;

    MIDlet midlet;
    Thread thread;

    Player(MIDlet m) {
        midlet = m;
    }

    public void start() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public void run() {
        Display display = Display.getDisplay(midlet);
        while (true) {
            Displayable current = display.getCurrent();
            if (current instanceof Canvas) {
                ((Canvas) current).repaint();
                ((Canvas) current).serviceRepaints();
            }
            try {
                Thread.sleep(FRAME);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
