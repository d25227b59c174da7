/*
 * Fills a RectDataRecord from one comma-separated line by handing all eight tokens, plus the
 * metadata's source name, to Utils.setRctDataRecord. It never returns null. Lines starting with
 * "//", and lines that do not split into exactly eight tokens, come back as the freshly built
 * record with no id set.
 */
package au.com.obbetix.feu.datafactory.parser.impl;

import au.com.obbetix.datafactory.data.IDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.DelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.data.impl.RectDataRecord;
import au.com.obbetix.helper.datafactory.util.Utils;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class RectDelimiteredRecordParser extends DelimiteredRecordParser {

	private static final Logger logger = Logger.getLogger(RectDelimiteredRecordParser.class);
	
	public RectDelimiteredRecordParser(MetaData metaData, String parentDirectory, SourceProcessMonitor sourceFileMonitor) {
		super(metaData, parentDirectory, sourceFileMonitor);
	}

	@Override
	public IDataRecord parseDelimiteredRecord(String record) throws ParseException {
		
		RectDataRecord rectDataRecord = new RectDataRecord(metaData);
		String metaSourcename = metaData.getMetaSourcename();
		//Ignore comment(//)
		if (!record.startsWith("//")) {
			String[] tokens = StringUtils.splitPreserveAllTokens(record, ",");					
			// Token count must be exactly eight; both fewer and more leave the record unfilled.
			if (tokens.length == 8) {
				try {
					// The returned object replaces the local record, so the id set below lands on
					// whatever the helper returned. An UnsupportedEncodingException is rethrown as
					// a ParseException whose message is only the source name.
					rectDataRecord = (RectDataRecord) Utils.setRctDataRecord(rectDataRecord, tokens, metaSourcename);
				} catch (UnsupportedEncodingException e) {
					throw new ParseException(metaSourcename, 0);
				}
				rectDataRecord.setId(this.generateId());
			}
		}
		
		return rectDataRecord;
	}
}
