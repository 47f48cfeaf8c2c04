/*
 * Stores ints in a named MIDP record store as four-byte big-endian records. A caller assigns rs,
 * usually from OpenRMS, before calling any other method, and ends with closeRMS; every read and
 * write goes through that one open store.
 */
package Main;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * One record store of int records. Ids are 1, 2, ... in the order the values were added.
 */
public class GameRMS {

	String name;
	/**
	 * Must be set before isHaveRMS, addInt, setInt, ReadInt or closeRMS is called.
	 */
	RecordStore rs;

	GameRMS(String name) {
		this.name = name;
	}

	/**
	 * Opens the store, making it if it doesn't exist.
	 */
	RecordStore OpenRMS() {
		try {
			return RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return null;
		}
	}

	boolean isHaveRMS() {
		try {
			return rs.getNumRecords() > 0;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return false;
		}
	}

	void addInt(int value) {
		try {
			rs.addRecord(toBytes(value), 0, 4);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	void setInt(int value, int id) {
		try {
			rs.setRecord(id, toBytes(value), 0, 4);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	int ReadInt(int id) {
		try {
			byte[] b = rs.getRecord(id);
			// Rebuilds the value toBytes wrote, most significant byte first; the & 0xFF stops sign
			// extension, so a stored byte 0x80 adds 128, not -128.
			return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return 0;
		}
	}

	void closeRMS() {
		try {
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	static byte[] toBytes(int value) {
		return new byte[] {(byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value};
	}
}
