/*
 * Turns one comma-separated line into an AttachDef record holding file name, attach type, size,
 * lexicon code and language code, each stored as the raw, untrimmed string. A blank line, or a
 * line whose first field is exactly "AttachDef", returns null instead of a record.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.AttachDefDataRecord;

import java.text.ParseException;

/**
 * A class which parses AttachDef delimetered records
 */
public class AttachDefDelimiteredRecordParser extends DelimiteredRecordParser {

	/**
	 * Minimum field count; any fields after the fifth are ignored.
	 */
	private static final int RECORD_LENGTH = 5;
	private static final String HEADER_STRING = "AttachDef";
	
	public AttachDefDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	public IDataRecord parseDelimiteredRecord(String recordStringValue)
			throws ParseException {
		
		// check for a blank line and return.
		if(recordStringValue.length() == 0) return null;
		
		AttachDefDataRecord dataRecord = new AttachDefDataRecord(this.metaData);
		// String.split drops trailing empty fields: "a.png,IMG,10,," gives three values and fails
		// the length check, while "a.png,IMG,,X,EN" keeps its empty third value and passes.
		String[] recordStringValues = recordStringValue.split(",");
		// The header test compares the whole first field case-sensitively, so "attachdef" is
		// treated as data and must have five fields.
		if(!recordStringValues[0].equals(HEADER_STRING)) {
			// check and see if we have enough values in the record
			if(recordStringValues.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + recordStringValue, 0);
			dataRecord.setAttachFileName(recordStringValues[0]);
			dataRecord.setAttachType(recordStringValues[1]);
			dataRecord.setSize(recordStringValues[2]);
			dataRecord.setLexiconCode(recordStringValues[3]);
			dataRecord.setLanguageCode(recordStringValues[4]);
			// generateId is called only after every field is set, so it is not called for a line
			// the length check rejects.
			dataRecord.setId(super.generateId());
		} else {
			// skip record.
			dataRecord = null;
		}
		return dataRecord;
	}
	
	
	
}
