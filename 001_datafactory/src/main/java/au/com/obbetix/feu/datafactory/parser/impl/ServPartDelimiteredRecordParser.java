/*
 * Parses one comma-separated line into a ServPartDataRecord of service part number, lexicon code,
 * base number and change indicator. An empty line, which splits into zero tokens, returns null,
 * and so does the "ServPart" header line. A line with fewer than four tokens throws a
 * ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.ServPartDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class ServPartDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 4;
	
	private static final String HEADER_STRING = "ServPart";
	
	/**
	 * Creates a <code>ServPartDelimiteredRecordParser</code> with the given parameters. 
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public ServPartDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
	
		ServPartDataRecord servPart =  new ServPartDataRecord(metaData);

		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");				
		
		// The zero-token test is evaluated first, so the header comparison never indexes an empty
		// array.
		if (tokens.length == 0 || !tokens[0].equals(HEADER_STRING)) {
			if ( tokens.length > 0 ) {
				if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
				
				servPart.setServicePartNumber(tokens[0]);
				servPart.setLexiconCode( tokens[1] );
				// The last two fields are trimmed to null: "" becomes null and " B1 " becomes
				// "B1". The first two fields are stored exactly as split.
				servPart.setBaseNumber(StringUtils.trimToNull(tokens[2]));
				servPart.setChangeIndicator(StringUtils.trimToNull(tokens[3]));
				servPart.setId(this.generateId());
			} else {
				servPart = null;
			}
		} else {
			servPart = null;
		}
		
		return servPart;
	}
}
