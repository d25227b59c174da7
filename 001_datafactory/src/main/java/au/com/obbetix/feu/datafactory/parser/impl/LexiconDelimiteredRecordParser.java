/*
 * Turns one comma-separated lexicon line into a LexiconDataRecord. It returns null for an empty
 * line, and also for a header line whose first token is exactly "Lexicon". Fields are read by
 * position: type, code, language, market code, then a description. Because commas inside the
 * description are also split on, the description may span several tokens. Non-header lines with
 * fewer than five tokens raise a ParseException, and each accepted row gets an id from the
 * inherited generateId.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.LexiconDataRecord;
import au.com.obbetix.helper.datafactory.util.Utils;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

/**
 * Parser for parsing LexiconDataRecord records.
 * 
 */
public class LexiconDelimiteredRecordParser extends DelimiteredRecordParser {

	/**
	 * Minimum token count, and also the index where any overflow tokens of a split description
	 * begin.
	 */
	private static final int RECORD_LENGTH = 5;
	
	private static final String HEADER_STRING = "Lexicon";

	/**
	 * Creates a <code>LexiconDelimiteredRecordParser</code> with the given parameters.
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public LexiconDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
		if (record.length() == 0) return null;
				
		LexiconDataRecord lexiconRecord = new LexiconDataRecord(metaData);
		
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");					
		
		// The header test runs before the length check, so a short header line still returns null
		// rather than throwing.
		if (!tokens[0].equals(HEADER_STRING)) {
			if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
			
			lexiconRecord.setLexiconType(tokens[0]);
			lexiconRecord.setLexiconCode(tokens[1]);
			String language = tokens[2];
			String description = tokens[4];
			description = Utils.removeExtraQuotemark(description);
			
			// descriptions containing commas were split; join the remaining tokens back on
			if (tokens.length > RECORD_LENGTH) {
				// Each token from index 5 onward is cleaned by Utils.removeExtraQuotemark and
				// prefixed with a comma. For example, tail tokens "a" and "b" build ",a,b", which
				// restores the commas the split removed.
				StringBuilder builder = new StringBuilder();
				for (int i = RECORD_LENGTH; i < tokens.length; i++) {
					builder.append(",").append(Utils.removeExtraQuotemark(tokens[i]));
				}	
				
				// substring(1) drops the leading comma, so a tail made up only of the word null,
				// in any letter case, is left off the description.
				if (!builder.substring(1).equalsIgnoreCase("null")) {
				    description += builder.toString();	
				} 
			}			
			
			// The joined description goes through Utils.parseString before it is stored.
			lexiconRecord.setDescription(Utils.parseString(description));
			lexiconRecord.setLanguageCode(language);
			// The market code is set only when Utils.isNullAndEmpty reports false for token 3;
			// otherwise the record keeps whatever value it was built with.
			if (!Utils.isNullAndEmpty(tokens[3]))
				lexiconRecord.setMarketCode(tokens[3]);
		
			lexiconRecord.setId(this.generateId());
		} else {
			lexiconRecord = null;
		}

		return lexiconRecord;
	}
}
