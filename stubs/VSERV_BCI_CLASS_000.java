/*
 * Stand-in for the ad wrapper the 240x320 MIDlet was built with, which cannot be had. It shows no
 * ad: showAtStart hands straight over to the MIDlet's own start-up, and showAtEnd ends the MIDlet.
 */
public class VSERV_BCI_CLASS_000
{
	HouseOfCards_N240_320 midlet;

	VSERV_BCI_CLASS_000(HouseOfCards_N240_320 midlet)
	{
		this.midlet = midlet;
	}

	/** startApp runs again on every resume: only the first call starts the MIDlet up. */
	void showAtStart()
	{
		if(midlet.display != null)
			return;
		midlet.VSERV_BCI_orgApp_Start_000();
		midlet.VSERV_BCI_orgApp_Start_001();
	}

	void showAtEnd()
	{
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}
}
