/*
 * Maps a comma-separated line onto a CatDirectAcsDataRecord: catalogue code, hierarchy code,
 * attachment file name and lexicon code, in that order. Blank lines and the "CatalogueDirectAcs"
 * header line return null. Rows with fewer than four fields raise ParseException with error offset
 * 0.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatDirectAcsDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class CatDirectAcsDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 4;
	private static final String HEADER_STRING = "CatalogueDirectAcs";

	public CatDirectAcsDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		if (line.length() == 0)
			return null;

		CatDirectAcsDataRecord record = new CatDirectAcsDataRecord(super.metaData);

		// split the line, keeping trailing empty fields: "A,B,C," gives four values
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		// The header is found by an exact, case-sensitive match on the untrimmed first field.
		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			// Only the catalogue code goes through Utils.ifBlankNull. The other three fields keep
			// whatever text the split produced, empty strings included.
			record.setCatalogueCode(Utils.ifBlankNull(values[0]));
			record.setCatalogueHierarchyCode(values[1]);
			record.setAttachFileName(values[2]);
			record.setLexiconCode(values[3]);

			// Ids are drawn only for data rows, after all fields are set.
			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}
}
