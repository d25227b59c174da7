/*
 * Turns one comma-separated line into a CatAddSale record: primary and related hierarchy codes,
 * additional sale type, quantity and lexicon code. A blank line, or a first field of exactly
 * "CatAddSales", returns null; fewer than five fields throws ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatAddSaleDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

/**
 * A class which parses a CatAddSale delimetered record
 */
public class CatAddSaleDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 5;
	/**
	 * The header is the plural "CatAddSales"; a first field of "CatAddSale" is not skipped and is
	 * parsed as data.
	 */
	private static final String HEADER_STRING = "CatAddSales";
	
	public CatAddSaleDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	public IDataRecord parseDelimiteredRecord(String recordStringValue)
			throws ParseException {
		
		// check for a blank line and return.
		if(recordStringValue.length() == 0) return null;
		
		CatAddSaleDataRecord dataRecord = new CatAddSaleDataRecord(this.metaData);
		// Trailing empty fields are kept: "P1,R1,ADD, 2 ," gives five values, so it passes the
		// check.
		String[] recordStringValues = StringUtils.splitPreserveAllTokens(recordStringValue, ",");
		if(!recordStringValues[0].equals(HEADER_STRING)) {
			
			// check and see if we have enough values in the record
			if(recordStringValues.length < RECORD_LENGTH) throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + recordStringValue, 0);
			// The first three fields are stored untrimmed, exactly as split.
			dataRecord.setPrimaryCatHierarchyCode(recordStringValues[0]);
			dataRecord.setRelatedCatHierarchyCode(recordStringValues[1]);
			dataRecord.setAdditionalSaleType(recordStringValues[2]);
            // Quantity stays a string, with no numeric check; trimToNull turns " 2 " into "2" and
            // a blank value into null. In the example above the empty fifth field makes the
            // lexicon code null.
            dataRecord.setQuantity(StringUtils.trimToNull(recordStringValues[3]));
			dataRecord.setLexiconCode(StringUtils.trimToNull(recordStringValues[4]));
			dataRecord.setId(super.generateId());
		} else {
			dataRecord = null;
		}
		return dataRecord;
	}
}
