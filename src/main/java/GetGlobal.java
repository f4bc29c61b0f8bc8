/*
 * Shows the global scorecard. A thread fetches it over HTTP from the same backend that
 * SubmitGlobal sends scores to and puts its lines on the form, or a failure line; Back returns
 * to the main menu.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class GetGlobal extends Form implements CommandListener,Runnable{

  HouseOfCards_N40_128_160 midlet;

  // The scorecard's address on the backend SubmitGlobal sends to
  static final String URL = "http://www.examplemobile.example/backend/scorecard.asp?game=HouseOfCards";

  Command back;
  HttpConnection conn;

  GetGlobal(HouseOfCards_N40_128_160 m){
    super("Global Scorecard");
    midlet = m;
    back = new Command("Back",Command.BACK,1);
    append("retrieving the scorecard...\n");
    addCommand(back);
    setCommandListener(this);
    new Thread(this).start();
  }

  public void commandAction(Command c, Displayable d){
    midlet.menu.Menupage = "menu";
    midlet.display.setCurrent(midlet.menu);
  }

  // The whole answer of an opened connection as text
  static String read(HttpConnection conn) throws java.io.IOException{
    InputStream in = conn.openInputStream();
    StringBuffer sb = new StringBuffer();
    int ch;
    while((ch = in.read()) != -1){
      sb.append((char)ch);
    }
    in.close();
    return sb.toString();
  }

  public void run(){
    try{
      conn = (HttpConnection)Connector.open(URL);
      if(conn.getResponseCode() != HttpConnection.HTTP_OK) throw new java.io.IOException("HTTP " + conn.getResponseCode());
      String scorecard = read(conn);
      deleteAll();
      append(scorecard);
    }
    catch(Exception e){
      System.out.println("Exception caught " + e);
      deleteAll();
      append("Connection Failed\n");
    }
    finally{
      if(conn != null){
        try{
          conn.close();
        }catch(Exception ex){}
      }
    }
  }
}
