/*
 * Takes the name for a new top score. The finished game's score and the typed name go into the
 * spare sixth slot of the RMS table, which savescore then sorts in and stores; the menu then shows
 * the Top Score page.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class TopScore extends Form implements CommandListener{

  HouseOfCards_N40_128_160 midlet;

  TextField name;
  Command ok;

  TopScore(HouseOfCards_N40_128_160 m){
    super("Top Score");
    midlet = m;
    name = new TextField("New top score " + midlet.board.totalScore + "! Enter your name:","",10,TextField.ANY);
    ok = new Command("OK",Command.OK,1);
    append(name);
    addCommand(ok);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d){
    RMS.names[RMS.names.length - 1] = name.getString();
    RMS.scores[RMS.scores.length - 1] = midlet.board.totalScore;
    RMS.savescore(RMS.names, RMS.scores);
    midlet.menu.Menupage = "topscore";
    midlet.display.setCurrent(midlet.menu);
  }
}
