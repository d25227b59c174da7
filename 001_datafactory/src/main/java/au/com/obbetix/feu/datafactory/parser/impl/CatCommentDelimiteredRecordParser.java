/*
 * Parses a comma-separated line into a CatCommentDataRecord, taking the hierarchy code, lexicon
 * code and comment type by position. A blank line, or a line whose first field is exactly
 * "CatComment", returns null. A row with fewer than three fields raises ParseException, and only
 * data rows get an id from generateId.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatCommentDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class CatCommentDelimiteredRecordParser extends DelimiteredRecordParser {
	private static final int RECORD_LENGTH = 3;
	private static final String HEADER_STRING = "CatComment";

	public CatCommentDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		// Checked before splitting because an empty line splits into a zero-length array.
		if (line.length() == 0)
			return null;

		CatCommentDataRecord record = new CatCommentDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			// Values are stored exactly as read, with no trimming.
			record.setCatalogueHierarchyCode(values[0]);
			record.setLexiconCode(values[1]);
			record.setCommentType(values[2]);

			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}

}
