/*
 * Parses a hierarchy line of at least nine comma-separated fields into a CatHierarchyDataRecord.
 * The fields are its own code, the parent code, type, catalogue, lexicon, illustration key,
 * quantity, service part number and shared code. Blank lines and the "CatHierarchy" header return
 * null, and shorter rows raise ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatHierarchyDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class CatHierarchyDelimiteredRecordParser extends DelimiteredRecordParser {
	private static final int RECORD_LENGTH = 9;
	private static final String HEADER_STRING = "CatHierarchy";

	public CatHierarchyDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		if (line.length() == 0)
			return null;

		CatHierarchyDataRecord record = new CatHierarchyDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			record.setCatalogueHierarchyCode(values[0]);
			// Optional columns use trimToNull, so an empty or all-space parent, illustration key,
			// quantity, part number or shared code becomes null. A row such as "H1,,T,C,L,,,,"
			// therefore has a null parent.
			record.setParentHierarchyCode(StringUtils.trimToNull(values[1]));
			record.setCatalogueHierarchyType(values[2]);
			record.setCatalogueCode(Utils.ifBlankNull(values[3]));
			record.setLexiconCode(values[4]);
			record.setIllustrationKey(StringUtils.trimToNull(values[5]));
			// Quantity stays a string here; no number is parsed.
			record.setQuantity(StringUtils.trimToNull(values[6]));
			record.setServicePartNumber(StringUtils.trimToNull(values[7]));
			record.setSharedHierarchyCode(StringUtils.trimToNull(values[8]));

			// Set last, once every column has been read.
			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}

}
