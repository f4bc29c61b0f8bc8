import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/*
 * "Yes" of the compete page: takes the nick and an optional e-mail for the global scorecard, keeps
 * them in the midlet (name, email) and opens the menu's country page, whose FIRE sends the
 * score through CountrySelectScreen. Cancel returns to the main menu.
 */
public final class ScoresCanvas extends Form implements CommandListener
{
	HouseOfCards_N240_320 midlet;

	TextField name,email;
	Command ok,cancel;
	Alert al;

	ScoresCanvas(HouseOfCards_N240_320 midlet)
	{
		super("Global Scorecard");
		this.midlet = midlet;

		// Shown for one second over this form when the nick is empty.
		al = new Alert("Global Scorecard");
		al.setString("Please enter mandatory fields marked with '*'.");
		al.setType(AlertType.ERROR);
		al.setTimeout(1000);

		name = new TextField("* Enter your nick:","",10,TextField.ANY);
		email = new TextField("Enter your e-mail address:","",50,TextField.EMAILADDR);
		ok = new Command("OK",Command.OK,1);
		cancel = new Command("Cancel",Command.CANCEL,2);

		append(name);
		append(email);
		addCommand(ok);
		addCommand(cancel);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		if(c == ok)
		{
			if(name.getString().equals(""))
			{
				midlet.display.setCurrent(al,this);
				return;
			}
			midlet.name = name.getString();
			midlet.email = email.getString();
			midlet.menu.state = "setcountry";
		}
		else
		{
			midlet.menu.state = "menu";
			midlet.menu.menuIndex = 0;
		}
		midlet.display.setCurrent(midlet.menu);
	}
}
