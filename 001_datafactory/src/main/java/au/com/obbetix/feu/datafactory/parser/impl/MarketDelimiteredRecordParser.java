/*
 * Maps one comma-separated line to a MarketDataRecord of market code, lexicon code, language and
 * currency. It returns null for an empty line or for a line whose first token is exactly "Market".
 * Lines with fewer than four tokens throw a ParseException, and any further tokens are ignored.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.MarketDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class MarketDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 4;
	
	private static final String HEADER_STRING = "Market";
	
	public MarketDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
		if (record.length() == 0)
			return null;

		MarketDataRecord market = new MarketDataRecord(metaData);
		// Empty fields are kept as "" tokens, so column positions stay fixed even when a column is
		// blank.
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");
		
		if (!tokens[0].equals(HEADER_STRING)) {
			if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
			
			market.setMarketCode(tokens[0]);
			market.setLexiconCode( tokens[1] );
			
			String lang = tokens[2];
			// The language is upper-cased, so "en" becomes "EN". When Utils.isNullAndEmpty reports
			// true, the language code is not set at all.
			if (!Utils.isNullAndEmpty(lang)) market.setLanguageCode(lang.toUpperCase());
			
			market.setCurrencyCode(tokens[3]);
			market.setId(this.generateId());
		} else {
			market = null;
		}
		
		return market;
	}

}
