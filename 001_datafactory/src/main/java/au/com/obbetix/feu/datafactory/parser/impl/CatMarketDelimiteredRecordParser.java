/*
 * Splits a comma-separated line into the two fields of a CatMarketDataRecord: hierarchy code, then
 * market code. A blank line or the "CatMarket" header line returns null, and a single-field line
 * raises ParseException. Any field after the second is ignored.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatMarketDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class CatMarketDelimiteredRecordParser extends DelimiteredRecordParser {
	private static final int RECORD_LENGTH = 2;
	private static final String HEADER_STRING = "CatMarket";

	public CatMarketDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		// Needed because splitPreserveAllTokens returns an empty array for an empty string.
		if (line.length() == 0)
			return null;

		CatMarketDataRecord record = new CatMarketDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			// Stored untrimmed: "H1, M" keeps the leading space in " M".
			record.setCatalogueHierarchyCode(values[0]);
			record.setMarketCode(values[1]);

			// Only data rows reach generateId.
			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}

}
