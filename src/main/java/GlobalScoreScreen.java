import javax.microedition.io.HttpConnection;

/*
 * "Continue" of the menu's Global Scorecard page: fetches the global scorecard, one
 * "name score country" line an entry, best first, from the backend SubmitGlobal sends to, on its
 * own thread, and shows it, or one failure line. Back returns to the main menu.
 */
public final class GlobalScoreScreen extends CountrySelectScreen
{
	GlobalScoreScreen(HouseOfCards_N240_320 midlet)
	{
		super(midlet);

		append("fetching the scorecard...");
		url = GetGlobal.URL;
		new Thread(this).start();
	}

	/** Shows the scorecard in place of the waiting line */
	void answer(HttpConnection conn) throws Exception
	{
		String scorecard = GetGlobal.read(conn);
		deleteAll();
		append(scorecard);
	}
}
