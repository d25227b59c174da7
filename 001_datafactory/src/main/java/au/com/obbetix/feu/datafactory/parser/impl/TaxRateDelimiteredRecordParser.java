/*
 * Turns comma-separated tax rate lines into TaxRateDataRecord objects. A line whose first field is
 * "TaxRate" (the header) and an empty line both give null. Other lines need at least five fields:
 * tax code, market or location, tax type, lexicon code and default tax. The market is translated
 * to a country code through the map from Locations.getCountryInfo(), and each record gets an id
 * from generateId.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.common.Locations;
import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.TaxRateDataRecord;

import java.text.ParseException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TaxRateDelimiteredRecordParser extends DelimiteredRecordParser {
	private static final int RECORD_LENGTH = 5;
	private static final String HEADER_STRING = "TaxRate";
	
	/**
	 * Looked up once per parser instance when it is created, not on each line.
	 */
	private Map<String, String> marketToCountryMap = Locations.getCountryInfo();
	
	public TaxRateDelimiteredRecordParser(MetaData metaData, String parentDirectory,
			SourceProcessMonitor sourceProcessMonitor) {
		super(metaData, parentDirectory, sourceProcessMonitor);
		
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String dataLine) throws ParseException {
		
		TaxRateDataRecord dataRecord = new TaxRateDataRecord(super.metaData);
		
		// Empty tokens are kept, so ",,,," still counts as five fields.
		String[] split = StringUtils.splitPreserveAllTokens(dataLine, ",");
		if (split.length == 0 || !split[0].equals(HEADER_STRING)) {
			if (split.length > 0) {
				// Fields beyond the fifth are ignored, and fewer than five throws instead of
				// returning a partial record.
				if (split.length < RECORD_LENGTH) {
					throw new ParseException("Record must contain at least " + RECORD_LENGTH + " records. Actual record is: " + dataLine, 0);
				}
				else {
					dataRecord.setTaxCode(split[0]);
					String countryCode = marketToCountryMap.get(split[1]);
					// A market with no entry in the map is stored as written; otherwise its mapped
					// country code replaces it.
					if (countryCode == null) {
						dataRecord.setLocationRef(split[1]);
					}
					else {
						dataRecord.setLocationRef(countryCode);
					}
					dataRecord.setTaxType(split[2]);
					dataRecord.setLexiconCode(split[3]);
					dataRecord.setDefaultTax(split[4]);
					// An id is drawn only for data rows, so header and empty lines use none.
					dataRecord.setId(super.generateId());
				}	
			}
			else {
				dataRecord = null;
			}
		}
		else {
			dataRecord = null;
		}
		return dataRecord;
	}
	

}
