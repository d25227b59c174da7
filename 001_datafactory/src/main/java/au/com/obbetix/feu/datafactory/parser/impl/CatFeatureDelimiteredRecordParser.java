/*
 * Builds a CatFeatureDataRecord from a line of at least three comma-separated fields: catalogue
 * code, AVS code and group. An empty line or the "CatFeature" header returns null. A shorter row
 * raises ParseException quoting the whole line.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatFeatureDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class CatFeatureDelimiteredRecordParser extends DelimiteredRecordParser {
	private static final int RECORD_LENGTH = 3;
	private static final String HEADER_STRING = "CatFeature";

	public CatFeatureDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		// An empty line would split to an empty array, so it is turned away before values[0] is
		// read.
		if (line.length() == 0)
			return null;

		CatFeatureDataRecord record = new CatFeatureDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			// For "C1,,G" the catalogue code goes through Utils.ifBlankNull, while the AVS code is
			// stored as the empty string and the group as "G".
			record.setCatalogueCode(Utils.ifBlankNull(values[0]));
			record.setAvsCode(values[1]);
			record.setGroup(values[2]);

			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}

}
