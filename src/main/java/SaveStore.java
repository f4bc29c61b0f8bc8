import javax.microedition.rms.RecordStore;

/*
 * Keeps the saved game, one "$tag$" board string, as record 1 of the running MIDlet's own record
 * store. While nothing is stored, load gives the new-game board, so that a first game can start.
 * Each MIDlet names its store and its new-game board before its first load.
 */
public class SaveStore {

    static String store, fresh;

    static String load() {
        String data = fresh;
        try {
            RecordStore rs = RecordStore.openRecordStore(store, true);
            if (rs.getNumRecords() > 0) {
                byte[] bytes = rs.getRecord(1);
                data = new String(bytes, "UTF-8");
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
        return data;
    }

    static void save(String data) {
        try {
            RecordStore rs = RecordStore.openRecordStore(store, true);
            byte[] bytes = data.getBytes("UTF-8");
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, bytes, 0, bytes.length);
            } else {
                rs.addRecord(bytes, 0, bytes.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
        }
    }
}
