/*
 * Turns a comma-separated line into a CatPartTypeDataRecord holding catalogue code, part number
 * type, show-part value and preferred type. Empty lines and the "CatPartType" header return null,
 * and rows with fewer than four fields raise ParseException. Each data row gets an id from
 * generateId.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatPartTypeDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class CatPartTypeDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final int RECORD_LENGTH = 4;
	private static final String HEADER_STRING = "CatPartType";

	public CatPartTypeDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		if (line.length() == 0)
			return null;

		CatPartTypeDataRecord record = new CatPartTypeDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		// Only the exact, untrimmed text "CatPartType" counts as the header; "catparttype" would
		// be parsed as data.
		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			record.setCatalogueCode(Utils.ifBlankNull(values[0]));
			record.setPartNumberType(values[1]);
			// The show-part and preferred-type values are handed over as raw strings, not
			// converted here.
			record.setShowPart(values[2]);
			record.setPreferredType(values[3]);

			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}
}
