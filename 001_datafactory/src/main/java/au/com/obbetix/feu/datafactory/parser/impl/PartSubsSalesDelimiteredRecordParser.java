/*
 * Reads one comma-separated line into a PartSubsSalesDataRecord: primary and alternative service
 * part numbers, quantity and lexicon code. Empty lines and the "PartSubsSales" header line produce
 * null, and lines with fewer than four tokens throw a ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.PartSubsSalesDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class PartSubsSalesDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 4;
	
	private static final String HEADER_STRING = "PartSubsSales";
	
	/**
	 * Creates a <code>PartSubsSalesDelimiteredRecordParser</code> with the given parameters.
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public PartSubsSalesDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
		if (record.length() == 0)
			return null;

    	PartSubsSalesDataRecord partSubsSales = new PartSubsSalesDataRecord(metaData);
		// Empty columns are kept as tokens, so positions line up with the file's columns even when
		// some are blank.
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");					
		
		if (!tokens[0].equals(HEADER_STRING)) {			
			if (tokens.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);			
			partSubsSales.setPrimaryServicePartNumber(tokens[0]);
			partSubsSales.setAlternativeServicePartNumber(tokens[1]);
			// The quantity is stored as the raw token text; nothing here parses or trims it.
			partSubsSales.setQuantity(tokens[2]);
			// trimToNull trims the code and turns a blank one into null: " L12 " becomes "L12" and
			// " " becomes null.
			partSubsSales.setLexiconCode(StringUtils.trimToNull(tokens[3]));
			partSubsSales.setId(this.generateId());			
		} else {
			partSubsSales = null;
		}
		
		return partSubsSales;
	}
}
