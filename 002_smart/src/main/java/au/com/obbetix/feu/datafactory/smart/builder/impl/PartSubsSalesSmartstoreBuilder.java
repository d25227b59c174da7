/*
 * Converts PARTSUBSSALES source records into smart records one by one, fetching them in pages of
 * 50000 with only four fields selected. For each record, the primary and alternative part numbers
 * and the lexicon code are copied across, and the quantity is turned into a whole-number string.
 * cleanStorage removes stored PARTSUBSSALES documents, and the getters name the source and version
 * types for the base class.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.PartSubsSalesDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.data.impl.PartSubsSalesSmartRecord;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.smart.builder.impl.SharedBuilderRetrievalUtils;
import au.com.obbetix.helper.datafactory.smart.data.SmartQueries;

import java.util.List;

import org.apache.log4j.Logger;

public class PartSubsSalesSmartstoreBuilder  extends SmartstoreBuilder {
	private static final Logger logger = Logger.getLogger(PartSubsSalesSmartstoreBuilder.class);
	
	/**
	 * Maximum rows per fetch; a page shorter than this ends the paging loop in buildDocuments.
	 */
	private static final int SOLRJ_QUERY_ROWS = 50000;

	public PartSubsSalesSmartstoreBuilder(final BuilderContext context,
			final String configFileName,boolean doPost) throws Exception {
		super(configFileName, SmartDocumentType.PARTSUBSSALES.name(),context,doPost);
	}
	
	@Override
	protected void buildDocuments() throws Exception {
		// Select fetch record list
		List<BaseAbstractDataRecord> dataRecords = null;
		String[] fields = {"PrimaryServicePartNumber",
				"AlternativeServicePartNumber",
				"Quantity",
				"LexiconCode"};
		// Offset into the source results, advanced by the number of rows each page actually
		// returns. For 120000 records, the pages come back as 50000, 50000 and 20000, and the
		// short third page stops the loop. With exactly 100000 records, a third fetch returns
		// nothing and ends it.
		int startFrom = 0;
		do {
			dataRecords = SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFieldsSegmented(
					builderContext,SourceType.PARTSUBSSALES.name(),
					SmartQueries.getSolrQuery(SourceType.PARTSUBSSALES.name()),
					PartSubsSalesDataRecord.class, fields, SOLRJ_QUERY_ROWS,
					startFrom,SourceType.PARTSUBSSALES.name());
			
			startFrom += dataRecords.size();
			for (BaseAbstractDataRecord rec:dataRecords) {
				// The cast holds because the fetch is told to build PartSubsSalesDataRecord
				// instances.
				PartSubsSalesDataRecord record = (PartSubsSalesDataRecord) rec;
				PartSubsSalesSmartRecord smartRecord = createSmartRecord(record);
				super.addRecord(smartRecord);		
			}
		} while (dataRecords.size() == SOLRJ_QUERY_ROWS);
	}
	
	
	protected void retrieveSmartstoreDocument() throws Exception {		
	}
	
	
	protected PartSubsSalesSmartRecord createSmartRecord(PartSubsSalesDataRecord partSubsDataRecord) {
		PartSubsSalesSmartRecord smartRecord = new PartSubsSalesSmartRecord();
		
		//Part Number
		smartRecord.setFinis(partSubsDataRecord.getPrimaryServicePartNumber());
		
		//Alternative Part Number
		smartRecord.setAlternativeFinis(partSubsDataRecord.getAlternativeServicePartNumber());
		
		//Quantity (float->int->string)
		String quantity = partSubsDataRecord.getQuantity();
		// The cast truncates toward zero, so "3.7" becomes 3 and then "3", and "-2.5" becomes
		// "-2". Float.parseFloat throws NumberFormatException for unparseable text and
		// NullPointerException for null, and nothing here catches either, so they propagate out of
		// buildDocuments.
		smartRecord.setQuantity(Integer.toString((int) Float.parseFloat(quantity)));
		
		//Lexicon Code
		smartRecord.setLexiconCode(partSubsDataRecord.getLexiconCode());
		
		return smartRecord;
	}
	
	@Override
	protected void cleanStorage() throws Exception {
		StringBuilder query = new StringBuilder();

		query.append("meta_documenttype")
				.append(':')
				.append(SmartDocumentType.PARTSUBSSALES.name());

		if (logger.isInfoEnabled()) {
			logger.info("delete smart storage for "
					+ SmartDocumentType.PARTSUBSSALES.name());
		}
		super.sendDeleteQuery(query.toString(),
				PartSubsSalesSmartRecord.class.getSimpleName());
	}

	@Override
	protected String[] getInfostoreSourceTypes() {
		// The source type comes from the vdf SourceType enum, and the version type from
		// SmartDocumentType.
		return new String[] {SourceType.PARTSUBSSALES.name()};
	}

	@Override
	protected String getVersionDocumentType() {
		return SmartDocumentType.PARTSUBSSALES.name();
	}

}
