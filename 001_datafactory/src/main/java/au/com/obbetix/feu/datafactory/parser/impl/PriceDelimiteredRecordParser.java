/*
 * Turns one comma-separated price line into a PriceDataRecord of service part number, market,
 * currency, tax code, price, discount code and surcharge. Lines that are empty, or whose first
 * token is exactly "PartPrice", return null. Other lines with fewer than seven tokens throw a
 * ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.PriceDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class PriceDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 7;
	
	private static final String HEADER_STRING = "PartPrice";
	
	/**
	 * Creates a <code>PriceDelimiteredRecordParser</code> with the given parameters.
	 * 
	 * @param metaData The parsed metadata object.
	 * @param parentDirectory The parent directory of the file.
	 * @param sourceFileMonitor The {@link SourceProcessMonitor} being used by this parser.
	 */
	public PriceDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
		if (record.length() == 0)
			return null;
		
		PriceDataRecord price = new PriceDataRecord(metaData);
		// Empty columns are preserved as "" tokens, so "S,M,C,T,9,,": yields seven tokens and
		// passes the check below.
		String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");					
		
		if (!tokens[0].equals(HEADER_STRING)) {
			if ( tokens.length < RECORD_LENGTH )
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + record, 0);
			
			price.setServicePartNumber(tokens[0]);
			price.setMarketCode(tokens[1]);		
			price.setCurrencyCode(tokens[2]);
			price.setTaxCode(tokens[3]);
			// The price is passed on as raw token text; nothing here parses it as a number.
			price.setPrice(tokens[4]);
			price.setDiscountCode(tokens[5]);
			// Only the surcharge is trimmed: "" or "  " becomes null, and " 1.5 " becomes "1.5".
			price.setSurcharge(StringUtils.trimToNull(tokens[6]));
			price.setId(this.generateId());
		} else {
			price = null;
		}
		
		return price;
	}
}
