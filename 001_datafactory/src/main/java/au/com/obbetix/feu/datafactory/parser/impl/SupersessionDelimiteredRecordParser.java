/*
 * Turns one comma-separated supersession line into a SupersessionDataRecord: old and new service
 * part numbers, quantity, market code, group, osiIndicator and lexicon code. An empty line splits
 * into zero tokens and returns null, as does a header line whose first token is exactly
 * "Supersession". A line with fewer than seven tokens throws a ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.SupersessionDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class SupersessionDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 7;
	
	private static final String HEADER_STRING = "Supersession"; 
	
	/**
	 * Creates a <code>SupersessionDelimiteredRecordParser</code> with the given parameters.
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public SupersessionDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {

		SupersessionDataRecord supersession = new SupersessionDataRecord(metaData);
				
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");					
		
		// Testing for zero tokens first keeps tokens[0] from being read on an empty line.
		if (tokens.length == 0 || !tokens[0].equals(HEADER_STRING)) {	
			if ( tokens.length > 0 ) {
				if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
			
				// Every non-word character is stripped from both part numbers, leaving only
				// letters, digits and underscore, so "AB-12 3" becomes "AB123".
				supersession.setOldServicePartNumber(tokens[0].replaceAll("[^\\w]", ""));
				supersession.setNewServicePartNumber(tokens[1].replaceAll("[^\\w]", ""));
				supersession.setQuantity(tokens[2]);
				// The market and lexicon codes are trimmed to null, while quantity, group and
				// osiIndicator stay as raw tokens.
				supersession.setMarketCode(StringUtils.trimToNull(tokens[3]));
				supersession.setGroup(tokens[4]);
				supersession.setOsiIndicator(tokens[5]);
				supersession.setLexiconCode(StringUtils.trimToNull(tokens[6]));	
				supersession.setId(this.generateId());
			} else {
				supersession = null;
			}
		} else {
			supersession = null;
		}
		
		return supersession;
	}
}
