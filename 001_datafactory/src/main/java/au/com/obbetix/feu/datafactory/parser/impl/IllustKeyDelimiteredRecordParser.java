/*
 * Maps a comma-separated line onto an IllustKeyDataRecord, with the attachment file name first and
 * the illustration key second. A blank line, or one whose first field is exactly "IllKey", returns
 * null. Lines with fewer than two fields raise ParseException, and data rows get an id from
 * generateId.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.IllustKeyDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class IllustKeyDelimiteredRecordParser extends DelimiteredRecordParser {
	private static final int RECORD_LENGTH = 2;
	private static final String HEADER_STRING = "IllKey";

	public IllustKeyDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		// Without this guard, the empty array from splitting "" would fail on values[0].
		if (line.length() == 0)
			return null;

		IllustKeyDataRecord record = new IllustKeyDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			// Both values are kept untrimmed, empty strings included.
			record.setAttachFileName(values[0]);
			record.setIllustrationKey(values[1]);

			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}

}
