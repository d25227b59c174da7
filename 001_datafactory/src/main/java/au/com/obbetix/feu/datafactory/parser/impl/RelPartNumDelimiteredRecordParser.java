/*
 * Converts one comma-separated line into a RelPartNumDataRecord of service part number, related
 * part number and related part number type. It does not test the string length first. Instead it
 * relies on splitPreserveAllTokens returning no tokens for an empty line, which then yields null,
 * as does the "RelPartNum" header line.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.RelPartNumDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class RelPartNumDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 3;
	
	private static final String HEADER_STRING = "RelPartNum";
	
	/**
	 * Creates a <code>RelPartNumDelimiteredRecordParser</code> with the given parameters.
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public RelPartNumDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {	
		
		RelPartNumDataRecord relPartNum = new RelPartNumDataRecord(metaData);
				
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");					
		
		// The zero-token test comes first and short-circuits, so tokens[0] is never read from an
		// empty array.
		if (tokens.length == 0 || !tokens[0].equals(HEADER_STRING)) {
			if ( tokens.length > 0 ) {
				// Lines with one or two tokens throw here, while three or more are accepted and
				// the extras ignored.
				if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
				
				relPartNum.setServicePartNumber(tokens[0]);
				relPartNum.setRelatedPartNumber(tokens[1]);		
				relPartNum.setRelatedPartNumberType(tokens[2]);
				relPartNum.setId(this.generateId());
			} else {
				// Reached only for an empty line, which split into zero tokens.
				relPartNum = null;
			}
		} else {
			relPartNum = null;
		}		
		
		return relPartNum;
	}
}
