/*
 * Reads a VIN decode line of at least five comma-separated fields into a CatVinDecodeDataRecord:
 * VIN mask, catalogue code, element position, element code and AVS code. Blank lines and the
 * "CatVinDecode" header return null, and short rows raise ParseException.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.CatVinDecodeDataRecord;

import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public class CatVinDecodeDelimiteredRecordParser extends DelimiteredRecordParser {
	private static final int RECORD_LENGTH = 5;
	private static final String HEADER_STRING = "CatVinDecode";

	public CatVinDecodeDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String line) throws ParseException {
		if (line.length() == 0)
			return null;

		CatVinDecodeDataRecord record = new CatVinDecodeDataRecord(super.metaData);

		// split the line
		String[] values = StringUtils.splitPreserveAllTokens(line, ",");

		if (!values[0].equals(HEADER_STRING)) {
			if (values.length < RECORD_LENGTH)
				throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + line, 0);

			record.setVinMask(values[0]);
			record.setCatalogueCode(Utils.ifBlankNull(values[1]));

			// The position is the only numeric field. When Utils.isNullAndEmpty does not match,
			// Integer.parseInt converts it, so "M,C,12,E,A" sets 12. Text such as "x" or " 12"
			// throws NumberFormatException, not ParseException. An empty position leaves the
			// setter uncalled.
			String pos = values[2];
			if (!Utils.isNullAndEmpty(pos))
				record.setElementPosition(Integer.parseInt(pos));

			record.setElementCode(values[3]);
			record.setAvsCode(values[4]);

			record.setId(super.generateId());
		} else {
			record = null;
		}

		return record;
	}

}
