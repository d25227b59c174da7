/*
 * Parses one comma-separated line into a PartNumDataRecord holding service part number, part
 * number and part number type, in that order. An empty line or the "PartNum" header line returns
 * null, and a line with fewer than three tokens throws a ParseException with offset 0. Tokens are
 * stored untrimmed, and any past the third are ignored.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.PartNumDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class PartNumDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 3;
	
	private static final String HEADER_STRING = "PartNum";
	
	/**
	 * Creates a <code>PartNumDelimiteredRecordParser</code> with the given parameters.
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public PartNumDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
		if (record.length() == 0)
			return null;
		
		PartNumDataRecord partNum = new PartNumDataRecord(metaData);
		
		// Because empty fields are preserved, "SP1,,T" yields three tokens and stores an empty
		// part number rather than failing.
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");		
	
		// The header is matched case-sensitively, on the first token only.
		if (!tokens[0].equals(HEADER_STRING)) {
			if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
			
			partNum.setServicePartNumber(tokens[0]);
			partNum.setPartNumber(tokens[1]);
			partNum.setPartNumberType(tokens[2]);
			partNum.setId(this.generateId());
		} else {
			partNum = null;
		}	
		
		return partNum;
	}
}
