/*
 * Built by both canvases before GameUtil.init. The country page draws with the phone's fonts, so
 * there is nothing to preload.
 */
public final class Preloader
{
	Preloader()
	{
	}
}
