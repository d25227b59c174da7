/*
 * Turns one comma-separated line into a CatApp record holding catalogue hierarchy code, AVS
 * sequence, AVS code type and AVS code, all stored as untrimmed strings. A blank line, or a first
 * field of exactly "CatApp", returns null; a line with fewer than four fields throws
 * ParseException, and any extra fields are ignored.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatAppDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

/**
 * A class which parses a CatApp delimetered record
 */
public class CatAppDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 4;
	private static final String HEADER_STRING = "CatApp";
	
	public CatAppDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	public IDataRecord parseDelimiteredRecord(String recordStringValue)
			throws ParseException {
		
		// check for a blank line and return.
		if(recordStringValue.length() == 0) return null;
		
		CatAppDataRecord dataRecord = new CatAppDataRecord(this.metaData);
		// Empty fields are kept, so "H1,1,T," gives four values, with an empty string as the AVS
		// code.
		String[] recordStringValues = StringUtils.splitPreserveAllTokens(recordStringValue, ",");
		if(!recordStringValues[0].equals(HEADER_STRING)) {
			
			// check and see if we have enough values in the record
			if(recordStringValues.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + recordStringValue, 0);
			
			dataRecord.setCatalogueHierarchyCode(recordStringValues[0]);
			// The sequence is stored as a string without any numeric check, so "01" and "1" stay
			// distinct values.
			dataRecord.setAvsSequence(recordStringValues[1]);
			dataRecord.setAvsCodeType(recordStringValues[2]);
			dataRecord.setAvsCode(recordStringValues[3]);
			// generateId is called only after the four fields are set, and never for skipped or
			// rejected lines.
			dataRecord.setId(super.generateId());
		} else {
			dataRecord = null;
		}
		return dataRecord;
	}
}
