/*
 * Draws text from a single-row font image, one glyph at a time. For each glyph it clips the
 * Graphics to that glyph's rectangle and draws the whole image shifted so only that glyph shows at
 * the pen position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	private static final int charIMGW1 = 6;
	private static final int charIMGH1 = 8;

    public static Image fontImage1;
	public static Image fontImage3;

    // x offsets and widths in the font image for the characters after '9' in charTable2
    public static int[] charPos2 = {216, 222, 228, 230, 236, 239, 242, 248, 254, 260, 266, 272, 274, 277, 280, 286, 289, 291, 299};
    public static int[] charWid2 = {5, 5, 1, 5, 2, 2, 5, 5, 5, 5, 5, 1, 2, 2, 5, 2, 1, 7, 7};

    public static String charTable2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&!/()*-#`.:;,_'.©@";

	static {
		int[] charPos1 = {0, 10, 20, 29, 39, 49, 58, 68, 78, 83, 92, 101, 110, 123, 133, 143, 153, 163, 173, 183, 192, 202, 212, 225, 236, 246, 257, 269, 273, 284, 296, 307, 317, 329, 339, 350, 362, 368, 373, 379, 384};
		int[] charWid1 = {10, 10, 9, 10, 10, 9, 10, 10, 5, 9, 9, 9, 13, 10, 10, 10, 10, 10, 10, 9, 10, 10, 13, 11, 10, 10, 12, 5, 12, 12, 12, 11, 12, 10, 12, 12, 6, 5, 6, 5, 9};
	}

	public BitmapFont() {
		try {
			fontImage1 = Image.createImage("/descrFont1.png");
			fontImage3 = Image.createImage("/descrFont3.png");
		} catch (Exception e) {

		}
	}

	public final void drawText(Graphics g, String s, int x, int y, int align, Image fontImg) {
        // The lookup table holds only capitals, so lower-case input is mapped to upper case.
        s = s.toUpperCase();

        if (align == (Graphics.TOP | Graphics.LEFT)) {
            // This shifts x left by 3 pixels per character, e.g. a 10-character string moves 30
            // pixels left.
            x -= (s.length()*6 / 2);
        }

        // The caller's clip is saved because each glyph draw replaces it.
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();

		for (int j = 0; j < s.length(); j++) {
			char ch = s.charAt(j);

	        int charXPos, charWidth;
	        charXPos = charWidth = 0;

            int charIndex = charTable2.indexOf(ch);

			if (charIndex != -1) {
			    // Indexes 0 to 35 are the letters and digits, each in a 6-pixel cell. For example,
			    // 'C' gives index 2, so x position 12 and width 6, while '?' gives index 36, so
			    // charPos2[0] = 216 and width 5.
			    if (charIndex > 35) {
                    charXPos    = charPos2[charIndex - 36];
                    charWidth   = charWid2[charIndex - 36];
                } else {
                    charXPos    = charIndex * charIMGW1;
                    charWidth   = charIMGW1;
                }

				g.setClip(x, y, charWidth, charIMGH1);
				// The image is drawn offset by -charXPos so the glyph's left edge meets x.
				g.drawImage(fontImg, x - charXPos, y, Graphics.LEFT | Graphics.TOP);

				x += charWidth;
				continue;
			}
			// unknown characters are drawn as a gap
			x += 4;
		}

		// restore the caller's clip
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
