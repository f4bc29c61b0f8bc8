// Stand-in for Nokia's full-screen Canvas (com.nokia.mid.ui.FullCanvas), which no registry serves:
// a plain MIDP Canvas set to full-screen mode.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
