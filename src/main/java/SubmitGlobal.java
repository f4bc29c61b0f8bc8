/*
 * Collects a nick, an optional e-mail and a country for sending the current game score to a web
 * score table. OK checks the two starred fields, copies all three to the midlet and starts run on
 * a new thread; Cancel returns straight to the main menu. run replaces the form's items with a
 * summary and sends the values as query parameters of an HTTP request. It then returns to the
 * menu, or on failure leaves a failure message on the form.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

class SubmitGlobal extends Form implements CommandListener,Runnable{

  HouseOfCards_N40_128_160 midlet;

  TextField name,email,country;
  Command ok,cancel;
  Thread connect;
  HttpConnection conn;
  Alert al;

  SubmitGlobal(HouseOfCards_N40_128_160 m){
    super("Global Scorecard");
    midlet = m;
   
    // Shown for one second over this form when a required field is empty.
    al = new Alert("Global Scorecard");
    al.setString("Please enter mandatory fields marked with '*'.");
    al.setType(AlertType.ERROR);
    al.setTimeout(1000);
        
    // The nick is limited to 10 characters, the e-mail to 50 and the country to 30.
    name = new TextField("* Enter your nick:","",10,TextField.ANY);
    email = new TextField("Enter your e-mail address:","",50,TextField.EMAILADDR);
    country = new TextField("* Enter your Country:","",30,TextField.ANY);
    ok = new Command("OK",Command.OK,1);
    cancel = new Command("Cancel",Command.CANCEL,2);

    append(name);
    append(email);
    append(country);
    addCommand(ok);
    addCommand(cancel);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d){
    if(c == ok){
    	// Only nick and country are required; the e-mail may stay empty.
    	if(name.getString().equals("") || country.getString().equals("")){
    		midlet.display.setCurrent(al,this);
    	}else{
      midlet.name = name.getString();
      midlet.email = email.getString();
      midlet.country = country.getString();
      connect = new Thread(this);
      connect.start();
      // Removing OK keeps a second press from starting another submission while the first is
      // running.
      removeCommand(ok);
    	}
    }
    else if(c == cancel){
    	// Cancel drops the field references and resets the main menu's selection to its top.
    	ok = null;
      cancel = null;
      name = null;
      email = null;
      country = null;
      midlet.menu.Menupage = "menu";
  	  midlet.menu.mitem = 0;
      midlet.display.setCurrent(midlet.menu);
    }


  }

  // Percent-encodes a value for use as a query parameter
  static String encode(String s){
    StringBuffer sb = new StringBuffer();
    byte[] b;
    try{
      // UTF-8 is tried first; if the platform rejects that encoding name, its default encoding is
      // used instead.
      b = s.getBytes("UTF-8");
    }catch(Exception e){
      b = s.getBytes();
    }
    for(int i = 0; i < b.length; i++){
      // Masking with 0xFF gives the unsigned byte value, so bytes above 127 fall to the escape
      // branch and index the hex digits correctly. Example: é is UTF-8 bytes C3 A9 and becomes
      // %C3%A9.
      int c = b[i] & 0xFF;
      if((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
          || c == '-' || c == '_' || c == '.' || c == '@'){
        sb.append((char)c);
      }else{
        // Writes the high nibble and then the low nibble, so a space, byte 32, becomes %20.
        sb.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
      }
    }
    return sb.toString();
  }

    public void run(){
    try{
    	  System.out.println(size());
        int one = 0;

        // Clear the form before showing the submission details
        do{
          if(size()>0){
            delete(size()-1);
          }
          else{
            break;
          }
        }
        while(one==0);

        append("\nsubmitting your score...");
          append("\nNick "+name.getString()
        		  +"\nScore "+midlet.board.totalScore
        		  +"\ne-mail Address "+email.getString()
        		  +"\nCountry "+country.getString()+"\n");

           // Spaces in the nick become underscores before encoding, while spaces in the e-mail and
           // country are sent as %20. The score is appended as a plain number.
           conn = (HttpConnection)Connector.open(
            "http://www.examplemobile.example/backend/scoresubmission.asp?game=HouseOfCards&name="+encode(name.getString().replace(' ', '_'))
           +"&score="+midlet.board.totalScore+"&series=S2"
           +"&email="+encode(email.getString())
           +"&country="+encode(country.getString()));

           System.out.println("Connection accepted " + conn);
           
          // Asking for the response code moves the connection from setup to connected, which sends
          // the request, and throws when the server cannot be reached (the emulator's getLength
          // swallows that); an answer other than OK fails too. The response body is not read.
          if(conn.getResponseCode() != HttpConnection.HTTP_OK) throw new java.io.IOException("HTTP " + conn.getResponseCode());

          do{
            if(size()>0){
              delete(size()-1);
            }
            else{
              break;
            }
          }
          while(one==0);

          removeCommand(ok);
          ok = null;
          cancel = null;
          name = null;
          email = null;
          country = null;
          // Unlike Cancel, this path leaves mitem as it was.
          midlet.menu.Menupage = "menu";
          midlet.display.setCurrent(midlet.menu);
    }
    catch(Exception e){
      System.out.println("Exception caught " + e);
      e.printStackTrace();
      	// Clears the form, then appends one failure line once it is empty. Cancel stays available
      	// for leaving the form.
      	int one = 0;
        do{
          if(size() < 1){
            append("Connection Failed\n");
            break;
          }
          else{
            delete(size()-1);
          }
        }
        
        while (one==0);

    }
    finally{
      // Runs on both paths; conn stays null if Connector.open itself failed.
      if(conn != null){
        try{
          conn.close();
        }catch(Exception ex){}
      }
    }
  }
}
