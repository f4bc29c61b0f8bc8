import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * Text for the menu's country page, in the phone's own fonts: plain white, and bold yellow for the
 * highlighted letter and country, as the menus colour their selection.
 */
public final class GameUtil
{
	static Font plainFont;
	static Font highlightFont;

	static void init()
	{
		plainFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		highlightFont = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
	}

	/** Anchor LEFT|TOP (20) centres the text on x, as the callers place it. */
	static void drawText(Graphics g, String s, int x, int y, int anchor, int unused, Font font)
	{
		if(font == highlightFont)
			g.setColor(255,255,0);
		else
			g.setColor(255,255,255);
		g.setFont(font);
		if(anchor == (Graphics.LEFT|Graphics.TOP))
			x -= font.stringWidth(s)/2;
		g.drawString(s,x,y,Graphics.LEFT|Graphics.TOP);
	}
}
