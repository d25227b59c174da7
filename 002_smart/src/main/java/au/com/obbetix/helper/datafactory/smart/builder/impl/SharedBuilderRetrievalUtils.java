package au.com.obbetix.helper.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.smart.RequestHelper;
import au.com.obbetix.datafactory.smart.builder.BuilderContext;
import au.com.obbetix.datafactory.smart.builder.SolrJSmartStorageRetrieval;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads infostore documents of one source type as beans of a given record class, with only the
 * fields asked for.
 */
public class SharedBuilderRetrievalUtils {

	private static final Logger logger = Logger.getLogger(SharedBuilderRetrievalUtils.class);

	/**
	 * Rows of one request while every match is read.
	 */
	private static final int PAGE_SIZE = 10000;

	/**
	 * Every infostore document of the source type's store that matches the query, bound to
	 * recordClass, with only the given fields (all fields when null). The type name only labels the
	 * log line.
	 */
	public static List<BaseAbstractDataRecord> getAbstractDataRecordSelectedFields(BuilderContext context,
			String sourceType, String solrQuery, Class recordClass, String[] fields, String typeName) throws Exception {
		List<BaseAbstractDataRecord> records = new ArrayList<BaseAbstractDataRecord>();
		List<BaseAbstractDataRecord> page;
		do {
			page = getAbstractDataRecordSelectedFieldsSegmented(context, sourceType, solrQuery, recordClass, fields,
					PAGE_SIZE, records.size(), typeName);
			records.addAll(page);
		} while (page.size() == PAGE_SIZE);
		return records;
	}

	/**
	 * One page of the matches: at most rows documents from offset start, in id order, bound to
	 * recordClass, with only the given fields (all fields when null).
	 */
	@SuppressWarnings("unchecked")
	public static List<BaseAbstractDataRecord> getAbstractDataRecordSelectedFieldsSegmented(BuilderContext context,
			String sourceType, String solrQuery, Class recordClass, String[] fields, int rows, int start,
			String typeName) throws Exception {
		String url = RequestHelper.resolveUrlBySourceType(sourceType, RepositoryType.INFOSTORE, context);
		List<BaseAbstractDataRecord> records = new SolrJSmartStorageRetrieval<BaseAbstractDataRecord>(url)
				.getBeansByQuery(recordClass, solrQuery, fields, start, rows);
		if (logger.isDebugEnabled()) {
			logger.debug(typeName + ": " + records.size() + " records from " + start + " for " + solrQuery);
		}
		return records;
	}
}
