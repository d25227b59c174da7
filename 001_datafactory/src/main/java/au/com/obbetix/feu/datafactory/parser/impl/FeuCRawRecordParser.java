/*
 * Decodes one fixed-layout binary record into an FeuCDataRecord. Each field is read at a fixed
 * byte offset through helper Utils methods for strings, string arrays, shorts, and integer arrays
 * rendered as strings. getRecordLengthRestriction returns null, and every field depends only on
 * its offset in the byte array.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.RawRecordParser;
import au.com.obbetix.datafactory.parser.RecordParseException;
import au.com.obbetix.feu.datafactory.data.impl.FeuCDataRecord;
import au.com.obbetix.helper.datafactory.util.Utils;

import org.apache.log4j.Logger;

public class FeuCRawRecordParser extends RawRecordParser {
	private static final Logger logger = Logger.getLogger(FeuCRawRecordParser.class);

	public FeuCRawRecordParser(MetaData metaData, String parentDirectoryName, SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectoryName, sourceProcessMonitor);
	}

	@Override
	public RecordLengthRestriction getRecordLengthRestriction() {
		return null; // no restriction
	}

	@Override
	protected IDataRecord parseRawRecord(byte[] record, int recordLength) throws RecordParseException {
		FeuCDataRecord feuCDataRecord = new FeuCDataRecord(super.metaData);

		// The leading areas sit back to back. The name starts at 0, the two-byte number at 100,
		// and the menu string at 102. Model strings follow at 202, short model strings at 202 +
		// 462 = 664, and searchable models at 664 + 210 = 874.
		feuCDataRecord.setCatName(Utils.parseString(record, 0, 99));
		feuCDataRecord.setCatNumber(Utils.arr2short(record, 100));
		feuCDataRecord.setCatMenuStr(Utils.parseString(record, 102, 100));

		feuCDataRecord.setCatModelStrs(Utils.parseStringArray(record, 202, 462, 21)); // 21 models x 22 char/model = 462
		feuCDataRecord.setCatModelStrsShort(Utils.parseStringArray(record, 664, 210, 21));

		// 9 searchable models in 108 bytes
		String[] searchableModels = Utils.parseStringArray(record, 874, 108, 9);
		feuCDataRecord.setCatSearchableModels(searchableModels);

		// The from and to arrays each hold 21 entries, and their starts, 982 and 1024, are 42
		// bytes apart.
		String[] pubDateFrom = Utils.createStringArrayOfIntFromByteArray(record, 21, 982);
		feuCDataRecord.setPubDateFrom(pubDateFrom);

		String[] pubDateTo = Utils.createStringArrayOfIntFromByteArray(record, 21, 1024);
		feuCDataRecord.setPubDateTo(pubDateTo);

		// Five shorts sit two bytes apart, at 1066 through 1074.
		feuCDataRecord.setMenuCategory(Utils.arr2short(record, 1066));
		feuCDataRecord.setCatFranchise(Utils.arr2short(record, 1068));
		feuCDataRecord.setCatDataType(Utils.arr2short(record, 1070));
		feuCDataRecord.setCatIsFinal(Utils.arr2short(record, 1072));
		feuCDataRecord.setCatNoModels(Utils.arr2short(record, 1074));

		// The rects array of 6 entries starts at 1124 and the 3 flags at 1136; the last two shorts
		// follow at 1142 and 1144.
		String[] rectsRef = Utils.createStringArrayOfIntFromByteArray(record, 6, 1124);
		feuCDataRecord.setRectsRef(rectsRef);

		String[] flagsArray = Utils.createStringArrayOfIntFromByteArray(record, 3, 1136);
		feuCDataRecord.setFlags(flagsArray);

		feuCDataRecord.setCatalogueStyle(Utils.arr2short(record, 1142));
		feuCDataRecord.setCatSource(Utils.arr2short(record, 1144));

		return feuCDataRecord;
	}
}
