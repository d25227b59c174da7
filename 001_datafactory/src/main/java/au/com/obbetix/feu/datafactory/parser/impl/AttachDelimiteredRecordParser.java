/*
 * Turns one comma-separated line into an Attach record: the file name is stored as given, and the
 * lexicon and language codes are trimmed, with blank values becoming null. A blank line, or a
 * first field of exactly "Attach", returns null; fewer than three fields throws ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.AttachDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

/**
 * A class which parses attach delimetered records
 */
public class AttachDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 3;
	private static final String HEADER_STRING = "Attach";
	
	public AttachDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	public IDataRecord parseDelimiteredRecord(String recordStringValue)
			throws ParseException {
		
		// check for a blank line and return.
		if(recordStringValue.length() == 0) return null;
		
		AttachDataRecord dataRecord = new AttachDataRecord(this.metaData);
		// splitPreserveAllTokens keeps empty fields, including trailing ones: "f.png,," gives
		// ["f.png","",""], which passes the three-field check.
		String[] recordStringValues = StringUtils.splitPreserveAllTokens(recordStringValue, ",");
		if(!recordStringValues[0].equals(HEADER_STRING)) {
			// check and see if we have enough values in the record
			if(recordStringValues.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + recordStringValue, 0);
			
			dataRecord.setAttachFileName(recordStringValues[0]);
			// trimToNull turns "  EN " into "EN" and "" or "   " into null; the file name at index
			// 0 is not trimmed.
			dataRecord.setLexiconCode(StringUtils.trimToNull(recordStringValues[1]));
			dataRecord.setLanguageCode(StringUtils.trimToNull(recordStringValues[2]));
			dataRecord.setId(super.generateId());
		} else {
			// skip record.
			dataRecord = null;
		}
		return dataRecord;
	}
}
