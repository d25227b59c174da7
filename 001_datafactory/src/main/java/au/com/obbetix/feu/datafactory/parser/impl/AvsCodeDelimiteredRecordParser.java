/*
 * Turns one comma-separated line into an AvsCode record holding AVS code, group type, family code,
 * lexicon code and an optional attach file name. A blank line returns null, and so does a line
 * whose first field is exactly "Avs"; a line with fewer than five fields throws ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.AvsCodeDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

/**
 * A class which parses an AvsCode delimetered record
 */
public class AvsCodeDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 5;
	/**
	 * Only an exact first field of "Avs" counts as the header, so a data line whose code is "Avs"
	 * is skipped as well.
	 */
	private static final String HEADER_STRING = "Avs";
	
	public AvsCodeDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	public IDataRecord parseDelimiteredRecord(String recordStringValue)
			throws ParseException {
		
		// check for a blank line and return.
		if(recordStringValue.length() == 0) return null;
		
		AvsCodeDataRecord dataRecord = new AvsCodeDataRecord(this.metaData);
		// Empty fields are kept: "C1,G,F,,x.png" gives five values, with an empty lexicon code
		// stored as "".
		String[] recordStringValues = StringUtils.splitPreserveAllTokens(recordStringValue, ",");
		if(!recordStringValues[0].equals(HEADER_STRING)) {
			// check and see if we have enough values in the record
			if(recordStringValues.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + recordStringValue, 0);
			dataRecord.setAvsCode(recordStringValues[0]);
			dataRecord.setAvsGroupType(recordStringValues[1]);
			dataRecord.setAvsFamilyCode(recordStringValues[2]);
			dataRecord.setLexiconCode(recordStringValues[3]);
			// Only the attach file name is trimmed and made null when blank; the first four fields
			// are stored exactly as split.
			dataRecord.setAttachFileName(StringUtils.trimToNull(recordStringValues[4]));
			dataRecord.setId(super.generateId());
		} else {
			dataRecord = null;
		}
		return dataRecord;
	}
}
