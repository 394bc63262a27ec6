/*
 * Keeps 27 UTF string records in one record store: 25 high-score cells, then the volume, then the
 * sound flag. The constructor seeds an empty store with defaults, and later reads and writes
 * address records by id. readRecords maps the n-th enumerated record to id n, relying on ids
 * starting at 1 and running in order, as addRecord assigns them on a fresh store. Every failure is
 * swallowed, so unread slots come back as null.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ScoreStore {
	private RecordStore store = null; // 获得rms
	RecordEnumeration records = null; // 存档的记录先设为空
	final int recordCount = 25 + 2; // 最终，有这么多记录。
	// 25条最高分记录 + 音量 + 音效开关

	public ScoreStore() {
		try {
			this.store = RecordStore.openRecordStore("LostT", true);
			this.records = store.enumerateRecords(null, null, false);
			if (records.hasNextElement() == false) {// 如果存档是空的
				for (int i = 0; i < recordCount; i++) {// 填充记录
					// Indices 0, 5, 10, 15 and 20 get -1; index 25 is the volume 10, and index 26
					// is the flag "0", which loadScores reads as sound on.
					if (i % 5 == 0 && i < 25)// 每个排名的第一项填充-1
						appendRecord("-1");
					else if (i == 25)
						appendRecord("10");
					else
						appendRecord("0");
				}
			}
		} catch (Exception ex) {
		}
	}

	public String[] readRecords() {// 读取全部记录。读到的每行数据作为字符串返回，存入String型数组.
		int i = 0;
		String[] readArray = new String[recordCount];
		try {
			RecordEnumeration enumeration = store.enumerateRecords(null, null, false); // 获取全部记录
			while (enumeration.hasNextElement()) { // 游标尚未移动到最终记录时
				enumeration.nextRecord(); // 游标后移
				// Reads id i+1 rather than the id that nextRecord returned.
				ByteArrayInputStream bais = new ByteArrayInputStream(store.getRecord(i + 1));
				DataInputStream disReader = new DataInputStream(bais);
				readArray[i] = disReader.readUTF(); // 按顺序读取第i+1条记录
				i++;
			}
		} catch (Exception ex) {
		}
		return readArray;
	}

	public void writeRecord(String record, int recordId) {
		try {  
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(record);
			byte[] b = baos.toByteArray();
			// setRecord overwrites an existing id, so this needs the records that the constructor
			// seeded.
			store.setRecord(recordId, b, 0, b.length);
			baos.close();
			dos.flush();
		} catch (Exception ex) {
		}
	}

	public void appendRecord(String recordText) {
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			dos.writeUTF(recordText);
			byte[] b = baos.toByteArray();
			store.addRecord(b, 0, b.length);
			baos.close();
			dos.flush();
		} catch (Exception ex) {
		}
	}

	public void closeStore() {
		try {
			store.closeRecordStore();
		} catch (Exception ex) {
		}
	}

}
