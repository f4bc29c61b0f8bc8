/*
 * Keeps the high-score table and the current level in two record stores, each holding one record
 * with id 1. Scores pass through the static arrays names and scores: readscore fills them, and
 * savescore sorts and writes them. The level passes through varlevel. The streams and byte buffer
 * are static and reused by every method, each call replacing them.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RMS{

  static ByteArrayInputStream bais;
	static ByteArrayOutputStream baos;
	static DataOutputStream dos;
	static DataInputStream dis;
  /**
   * Default table, used until readscore finds a stored record. Both arrays must keep the same
   * length, six here.
   */
  static String names[] = {"A","B","C","D","E","F"};
  static int scores[] = {0,0,0,0,0,0};
  static RecordStore rstore,levelstore;
  static byte[] bytes;
  /**
   * Level number; it stays 1 if getLevel finds no record.
   */
  static int varlevel = 1;
  HouseOfCards_N40_128_160 midlet;

	
	/**
	 * Exchange sort into descending score order, swapping names in step so each name stays with
	 * its score. Example: {3, 7, 5} becomes {7, 3, 5} after j = 0 and {7, 5, 3} after j = 1.
	 */
	static void sort(String[] names,int[] scores) {
				
		for (int j = 0; j < scores.length - 1; j++) {
			for (int i = j + 1; i < scores.length; i++) {
				if (scores[j] < scores[i]) {
					int tempValue = scores[j];
					scores[j] = scores[i];
					scores[i] = tempValue;
					
					String tempName = names[j];
					names[j] = names[i];
					names[i] = tempName;
				}
			}
		}
		
		
	}
	  /**
	   * Sorts the caller's arrays in place, then writes each entry as an int followed by a UTF
	   * string.
	   */
	  static void savescore(String[] names,int[] scores){ 
	  try {
			
	   rstore = RecordStore.openRecordStore("rms",
                                        true);
 // Intiatilizing the streams
      baos = new ByteArrayOutputStream();
      dos = new DataOutputStream(baos);
    
      		//Sort the highscore
      		sort(names,scores);
             // Writing scores and names to be stored
        for(int i = 0; i < names.length ; i++){
      		dos.writeInt(scores[i]);
      	    dos.writeUTF(names[i]);
      	    
        }          
         bytes = baos.toByteArray();
                
         // Record 1 is replaced once it exists; in an empty store the first addRecord gets id 1,
         // which readscore relies on.
         if(rstore.getNumRecords() > 0)
         {                    
             rstore.setRecord(1, bytes, 0, bytes.length);
             
         }            
         else
         {
				rstore.addRecord(bytes, 0, bytes.length);
				
         }
     
         rstore.closeRecordStore();
         dos = null;
                baos = null;
   }
                
   catch(Exception e){
    System.out.println("Exception caught " + e);
   }
	}
  /**
   * Reads as many int and UTF pairs as names holds, back into the given arrays. With no record the
   * arrays keep their contents. A shorter record throws partway, leaving the earlier entries
   * updated and the rest unchanged.
   */
  static void readscore(String[] names,int[] scores){ 
		try{
		rstore = RecordStore.openRecordStore("rms",
                                        true);
                                      
			if (rstore.getNumRecords() > 0) {
				bytes = rstore.getRecord(1);
				
				bais = new ByteArrayInputStream(bytes);
                dis = new DataInputStream(bais);
                
                for(int i = 0; i < names.length ; i++){
	                scores[i] = dis.readInt();
	              	names[i] = dis.readUTF();
	                }
	               
                dis = null;
                bais = null;
                
			}
             
           rstore.closeRecordStore();     
                                                                                
    }
            
  catch(Exception e){
    System.out.println("Exception caught " + e);
   }


}
  
  	/**
  	 * Stores varlevel as a single int in record 1 of its own store, using the same replace-or-add
  	 * step as savescore.
  	 */
  	static void savelevel(){ 
		try {
		   
		levelstore = RecordStore.openRecordStore("level",
		                                    true);
		// Intiatilizing the streams
		    baos = new ByteArrayOutputStream();
		    dos = new DataOutputStream(baos);
		    
		  
		    	dos.writeInt(varlevel);
		  
		     bytes = baos.toByteArray();
		            
		     if(levelstore.getNumRecords() > 0)
		     {                    
		    	 levelstore.setRecord(1, bytes, 0, bytes.length);
		      
		     }            
		     else{
				levelstore.addRecord(bytes, 0, bytes.length);			
		     }
		
		     levelstore.closeRecordStore();
		     dos = null;
		     baos = null;
		}
		                
		catch(Exception e){
		 System.out.println("Exception caught " + e);
		 }
			}
		/**
		 * Loads record 1 into varlevel, leaving it unchanged when the store is empty.
		 */
		static void getLevel(){ 
		try{
		levelstore = RecordStore.openRecordStore("level",
		                                    true);
		                                  
		if (levelstore.getNumRecords() > 0) {
				bytes = levelstore.getRecord(1);
			
				bais = new ByteArrayInputStream(bytes);
		        dis = new DataInputStream(bais);
		          
		       varlevel	= dis.readInt();
              
		     	 dis = null;
		         bais = null;
		    
		}
		     
		   levelstore.closeRecordStore();     
		                                                                        
		}
		        
		catch(Exception e){
		System.out.println("Exception caught " + e);
		}


		}
}
