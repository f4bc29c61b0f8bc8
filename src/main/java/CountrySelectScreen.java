import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/*
 * Sends the score once the country page has its country: show() lists what is sent and starts run
 * on a new thread, which sends nick, e-mail (ScoresCanvas keeps them in name and email),
 * country and score as query parameters of an HTTP request, as SubmitGlobal does, and then
 * returns to the main menu. On failure it leaves one failure line; Back returns to the menu.
 * GlobalScoreScreen asks the same server through run with its own url and answer.
 */
public class CountrySelectScreen extends Form implements CommandListener, Runnable
{
	HouseOfCards_N240_320 midlet;

	Command back;

	/** What run asks the server for */
	String url;

	CountrySelectScreen(HouseOfCards_N240_320 midlet)
	{
		super("Global Scorecard");
		this.midlet = midlet;

		back = new Command("Back",Command.BACK,1);
		addCommand(back);
		setCommandListener(this);
	}

	final void show()
	{
		append("submitting your score...");
		append("\nNick "+midlet.name
				+"\nScore "+midlet.board.totalHouses
				+"\ne-mail Address "+midlet.email
				+"\nCountry "+midlet.country+"\n");
		// spaces in the nick become underscores, as SubmitGlobal sends them
		url = "http://www.examplemobile.example/backend/scoresubmission.asp?game=HouseOfCards&name="
				+SubmitGlobal.encode(midlet.name.replace(' ','_'))
				+"&score="+midlet.board.totalHouses+"&series=N240_320"
				+"&email="+SubmitGlobal.encode(midlet.email)
				+"&country="+SubmitGlobal.encode(midlet.country);
		new Thread(this).start();
	}

	/** Takes the server's accepting answer; its text is not read */
	void answer(HttpConnection conn) throws Exception
	{
		backToMenu();
	}

	public void commandAction(Command c, Displayable d)
	{
		backToMenu();
	}

	final void backToMenu()
	{
		midlet.menu.state = "menu";
		midlet.menu.menuIndex = 0;
		midlet.display.setCurrent(midlet.menu);
	}

	public void run()
	{
		HttpConnection conn = null;
		try
		{
			conn = (HttpConnection)Connector.open(url);
			// asking for the response code sends the request; an answer other than OK fails, as in SubmitGlobal
			if(conn.getResponseCode() != HttpConnection.HTTP_OK) throw new java.io.IOException("HTTP " + conn.getResponseCode());
			answer(conn);
		}
		catch(Exception e)
		{
			System.out.println("Exception caught " + e);
			deleteAll();
			append("Connection Failed\n");
		}
		finally
		{
			if(conn != null)
			{
				try
				{
					conn.close();
				}
				catch(Exception ex)
				{
				}
			}
		}
	}
}
