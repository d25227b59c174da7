/*
 * Turns one comma-separated line into an AvsGroup record that links a group code to an AVS code. A
 * blank line, or a first field of exactly "AvsGroup", returns null; a line with fewer than two
 * fields throws ParseException, and any fields after the second are ignored.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.AvsGroupDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

/**
 * A class which parses an AvsGroup delimetered record
 */
public class AvsGroupDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 2;
	private static final String HEADER_STRING = "AvsGroup";
	
	public AvsGroupDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	public IDataRecord parseDelimiteredRecord(String recordStringValue)
			throws ParseException {
		
		// check for a blank line and return.
		if(recordStringValue.length() == 0) return null;
		
		AvsGroupDataRecord dataRecord = new AvsGroupDataRecord(this.metaData);
		// Empty fields are kept, so "G1," gives ["G1",""] and passes the check, storing an empty
		// string rather than null as the AVS code.
		String[] recordStringValues = StringUtils.splitPreserveAllTokens(recordStringValue, ",");
		if(!recordStringValues[0].equals(HEADER_STRING)) {
			// check and see if we have enough values in the record
			if(recordStringValues.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + recordStringValue, 0);
			// Neither value is trimmed: " G1" is stored with its leading space.
			dataRecord.setAvsGroupCode(recordStringValues[0]);
			dataRecord.setAvsCode(recordStringValues[1]);
			// generateId runs last, after both codes are set, and only for lines that pass the
			// header and length checks.
			dataRecord.setId(super.generateId());
		} else {
			dataRecord = null;
		}
		return dataRecord;
	}
}
