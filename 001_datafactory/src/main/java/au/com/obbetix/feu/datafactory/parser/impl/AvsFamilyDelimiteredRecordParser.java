/*
 * Turns one comma-separated line into an AvsFamily record holding family code, family type,
 * eliminator and lexicon code. A blank line, or a first field of exactly "AvsFamily", returns
 * null; a line with fewer than five fields throws ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.AvsFamilyDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

/**
 * A class which parses an AvsFamily delimetered record
 */
public class AvsFamilyDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 5;
	private static final String HEADER_STRING = "AvsFamily";
	
	
	public AvsFamilyDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	public IDataRecord parseDelimiteredRecord(String recordStringValue)
			throws ParseException {
		
		// check for a blank line and return.
		if(recordStringValue.length() == 0) return null;
		
		AvsFamilyDataRecord dataRecord = new AvsFamilyDataRecord(this.metaData);
		// Empty fields are kept, so "F1,T,,E,L" counts as five values.
		String[] recordStringValues = StringUtils.splitPreserveAllTokens(recordStringValue, ",");

		if(!recordStringValues[0].equals(HEADER_STRING)) {
			// check and see if we have enough values in the record
			if(recordStringValues.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + recordStringValue, 0);
			dataRecord.setAvsFamilyCode(recordStringValues[0]);
			dataRecord.setAvsFamilyType(recordStringValues[1]);
			// Index 2 is not copied into the record; the eliminator comes from index 3 and the
			// lexicon code from index 4, so five fields are still required. For "F1,T,x,E,L" the
			// eliminator is "E" and the lexicon code is "L".
			dataRecord.setEliminator(recordStringValues[3]);
			dataRecord.setLexiconCode(recordStringValues[4]);
			dataRecord.setId(super.generateId());
		} else {
			dataRecord = null;
		}
		return dataRecord;
	}
}
