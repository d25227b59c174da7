/*
 * Builds a MarketDefAppDataRecord from one comma-separated line, keeping the first token as the
 * market code and the third as the AVS code. Empty lines, and a header line whose first token is
 * exactly "MarketDefApp", yield null. Other lines need at least three tokens, or a ParseException
 * is thrown.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.MarketDefAppDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class MarketDefAppDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 3;
	
	private static final String HEADER_STRING = "MarketDefApp";
	/**
	 * Creates a <code>MarketDefAppDelimiteredRecordParser</code> with the given parameters.
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public MarketDefAppDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
		if (record.length() == 0)
			return null;

		MarketDefAppDataRecord defApp = new MarketDefAppDataRecord(metaData);
		
		// splitPreserveAllTokens keeps empty fields, so "M,,A" gives three tokens and passes the
		// length check.
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");					
	
		if (!tokens[0].equals(HEADER_STRING)) {			
			if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
			
			// The second token counts toward the length check but is never stored, and tokens past
			// the third are ignored.
			defApp.setMarketCode(tokens[0]);
			defApp.setAvsCode(tokens[2]);
			defApp.setId(this.generateId());
		} else {
			defApp =  null;
		}	

		return defApp;
	}
}
