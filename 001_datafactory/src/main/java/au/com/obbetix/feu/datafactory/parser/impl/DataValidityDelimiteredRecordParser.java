/*
 * Reads a two-field comma-separated line into a DataValidityDataRecord holding a from-date and a
 * to-date. An empty line or the "DataValidity" header returns null, and a one-field line raises
 * ParseException. Each data row gets an id from generateId.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.DataValidityDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class DataValidityDelimiteredRecordParser extends DelimiteredRecordParser {
	private static final int RECORD_LENGTH = 2;
	private static final String HEADER_STRING = "DataValidity";

	public DataValidityDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		if (line.length() == 0)
			return null;

		DataValidityDataRecord record = new DataValidityDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			// Both dates are stored as the raw text of each field, with no parsing or ordering
			// check here. A line ending in a comma therefore gives an empty to-date string.
			record.setDateFrom(values[0]);
			record.setDateTo(values[1]);

			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}

}
