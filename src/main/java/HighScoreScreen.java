import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/*
 * Shown at the end of a game whose score made the top five: takes the player's name, puts name and
 * score into the table's spare sixth slot, saves the table (savescore sorts it into place) and
 * returns to the main menu.
 */
public final class HighScoreScreen extends Form implements CommandListener
{
	HouseOfCards_N240_320 midlet;

	TextField name;
	Command ok;

	HighScoreScreen(HouseOfCards_N240_320 midlet)
	{
		super("Top Score");
		this.midlet = midlet;

		name = new TextField("Your score "+midlet.board.totalHouses+"\nEnter your name:","",10,TextField.ANY);
		ok = new Command("OK",Command.OK,1);

		append(name);
		addCommand(ok);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		RMS.names[5] = name.getString();
		RMS.scores[5] = midlet.board.totalHouses;
		RMS.savescore(RMS.names,RMS.scores);

		midlet.menu.state = "menu";
		midlet.menu.menuIndex = 0;
		midlet.display.setCurrent(midlet.menu);
	}
}
