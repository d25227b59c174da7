/*
 * Parses a comma-separated catalogue line into a CatalogueDataRecord, reading by position the
 * catalogue code, catalogue type, product type, lexicon code and extended lexicon code. Blank
 * lines and the header return null, and rows with fewer than five fields raise ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatalogueDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class CatalogueDelimiteredRecordParser extends DelimiteredRecordParser {
	private static final int RECORD_LENGTH = 5;
	private static final String HEADER_STRING = "Catalogue";

	public CatalogueDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		if (line.length() == 0)
			return null;

		CatalogueDataRecord record = new CatalogueDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		// Any row whose first field is exactly "Catalogue" is taken as the header and dropped, so
		// that text can never be read as a catalogue code.
		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			// Only the catalogue code passes through Utils.ifBlankNull; the other four fields are
			// stored raw.
			record.setCatalogueCode(Utils.ifBlankNull(values[0]));
			record.setCatalogueType(values[1]);
			record.setProductType(values[2]);
			record.setLexiconCode(values[3]);
			record.setExtendedLexiconCode(values[4]);

			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}
}
