/*
 * Turns one comma-separated line into a CatAttachAppDataRecord by overriding
 * parseDelimiteredRecord. Empty lines and the header row return null, and data rows with fewer
 * than six fields raise ParseException. Every other row fills six fields by position and takes an
 * id from the superclass.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatAttachAppDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class CatAttachAppDelimiteredRecordParser extends DelimiteredRecordParser {
	/**
	 * Minimum field count; any fields after the sixth are ignored.
	 */
	private static final int RECORD_LENGTH = 6;
	private static final String HEADER_STRING = "CatAttachApp";

	public CatAttachAppDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		// This check has to come before the split: splitPreserveAllTokens turns an empty string
		// into an empty array, so values[0] below would be out of bounds.
		if (line.length() == 0)
			return null;

		CatAttachAppDataRecord record = new CatAttachAppDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			record.setCatalogueHierarchyCode(values[0]);
			record.setAttachFileName(values[1]);
			record.setAttachType(values[2]);
			// Trimmed to null, so "H,f,t, ,," stores null for the sequence, code type and code.
			// The first three fields are stored untrimmed.
			record.setAvsSequence(StringUtils.trimToNull(values[3]));
			record.setAvsCodeType(StringUtils.trimToNull(values[4]));
			record.setAvsCode(StringUtils.trimToNull(values[5]));

			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}
}
