/*
 * Builds PRICE smart records from paged price source records. Alongside them it adds one tax-code,
 * one discount-code and one MLI-code record per country, plus one version record for each of those
 * three code types. buildDocuments first loads a map from service part number to MLI codes, then
 * queues a smart record for each fetched price via createSmartRecord. For each price it also adds
 * the tax code, the discount code and the part's MLI codes to per-country sets. createSmartRecord
 * records each market it sees in the markets field, and buildDocuments finally throws if any of
 * those markets has no country. cleanStorage deletes price, code and matching version documents in
 * one query.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.common.Locations;
import au.com.obbetix.datafactory.common.Utils;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.VersionRecord;
import au.com.obbetix.feu.datafactory.data.impl.PriceDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.feu.datafactory.smart.data.impl.PriceSmartRecord;
import au.com.obbetix.helper.datafactory.data.DocumentType;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.smart.builder.impl.SharedBuilderRetrievalUtils;
import au.com.obbetix.helper.datafactory.smart.data.SmartQueries;
import au.com.obbetix.helper.datafactory.smart.data.impl.CodesSmartRecord;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class PriceSmartstoreBuilder extends SmartstoreBuilder {

	private static final Logger logger = Logger
			.getLogger(PriceSmartstoreBuilder.class);
	
	private static final int SOLRJ_QUERY_ROWS = 50000;
	
	
	//Market code to country code
	private Map<String, String> marketToCountryMap = Locations.getCountryInfo();
	
	/**
	 * Filled only as a side effect of createSmartRecord and never cleared here, so the final check
	 * in buildDocuments sees every non-empty market this instance has converted.
	 */
	private Set<String> markets = new HashSet<String>();

	public PriceSmartstoreBuilder(final BuilderContext context,
			final String configFileName, boolean doPost) throws Exception {
		super(configFileName, SmartDocumentType.PRICE.name(), context,doPost);
	}

	@Override
	protected String[] getInfostoreSourceTypes() {
		return new String[] { SourceType.PRICE.name() };
	}

	@Override
	protected String getVersionDocumentType() {
		return SmartDocumentType.PRICE.name();
	}
	
	@Override	
	protected void buildDocuments() throws Exception {
		
		// Keys are service part numbers and values are MLI code sets; each price record's part
		// looks up its set here and merges it into its country's MLI set.
		HashMap<String,Set<String>> partNumMap = BuilderRetrievalUtils.retrievePartNumMliCodes(builderContext);
		
		// Select fetch record list
		List<BaseAbstractDataRecord> priceRecords = null;
		String[] fields = {
				"ServicePartNumber","MarketCode",
				"CurrencyCode","TaxCode",
				"Price","DiscountCode",
				"Surcharge"};
		
		// Per-country sets keyed by the smart record's country code; because they are sets, a code
		// that appears on many prices is listed once.
		Map<String,Set<String>> taxCodesMap =  new HashMap<String, Set<String>>();
		Map<String,Set<String>> discountCodesMap =  new HashMap<String, Set<String>>();
		Map<String,Set<String>> mliCodesMap =  new HashMap<String, Set<String>>();
		
		Set<String> countries = new HashSet<String>();	
		Set<String> codes = null;
		
		// A single buffer is reused for every code join and is emptied after each one, and it
		// later carries the unknown-market list for the exception message.
		StringBuilder sb = new StringBuilder();
		int startFrom = 0;
		int size = 0;

		// Same paging as the other builders: fetch up to 50000 rows from startFrom, advance by the
		// count returned, and stop on a shorter page.
		do {
			priceRecords = SharedBuilderRetrievalUtils
			.getAbstractDataRecordSelectedFieldsSegmented(builderContext,
					SourceType.PRICE.name(),
					SmartQueries.getSolrQuery(SourceType.PRICE.name()),
					PriceDataRecord.class, fields, SOLRJ_QUERY_ROWS,
					startFrom, SourceType.PRICE.name());
			size = priceRecords.size();
			startFrom += size;

			
			
			for (BaseAbstractDataRecord priceDataRecord : priceRecords) {
				PriceDataRecord price = (PriceDataRecord) priceDataRecord;	
				PriceSmartRecord smartRecord = createSmartRecord(price);
				String country = smartRecord.getCountryCode();
				super.addRecord(smartRecord);	
				
				// Tax Codes
				codes = taxCodesMap.get(country);
				// A country's set is created on its first record even when that record's tax code
				// is null or empty, so every country seen gets a tax-code record later, possibly
				// with no codes.
				if (codes == null) {
					codes = new HashSet<String>();
					if (!Utils.isNullAndEmpty(price.getTaxCode()))
							codes.add(price.getTaxCode());
				} else {			
					if (!Utils.isNullAndEmpty(price.getTaxCode()))
						codes.add(price.getTaxCode());
				}	
				
				taxCodesMap.put(country, codes);	
				codes = null;
				
				// Discount Codes
				codes = discountCodesMap.get(country);	
				if (codes == null) {
					codes = new HashSet<String>();
					if (!Utils.isNullAndEmpty(price.getDiscountCode()))
						codes.add(price.getDiscountCode());
				} else {
					if (!Utils.isNullAndEmpty(price.getDiscountCode()))
						codes.add(price.getDiscountCode());
				}	
				
				discountCodesMap.put(country, codes);	
				codes = null;
			
				
				// MLI Codes		
				codes = mliCodesMap.get(country);
				// A part missing from partNumMap adds no MLI codes, but its country still gets an
				// empty set, so an MLI record is still produced for that country.
				Set<String> partSet = partNumMap.get(price.getServicePartNumber());
				if (codes == null) {
					codes = new HashSet<String>();
				}	
				if(partSet!=null){
					codes.addAll(partSet);
				}
				mliCodesMap.put(country, codes);
				codes = null;
				
				countries.add(country);

			}
			
		} while (size == SOLRJ_QUERY_ROWS);	

		
		// Each code set is joined with "|" and the trailing bar is cut off: {T1, T2} appends
		// "T1|T2|" and becomes "T1|T2", in HashSet iteration order. An empty set leaves the buffer
		// empty, so its record is added without codes.
		for (String country : countries) {	

			codes = taxCodesMap.get(country);
			if (codes != null) {
				for (String code : codes) {
					sb.append(code + "|");
				}
				CodesSmartRecord taxSmartRecord = new CodesSmartRecord();
				taxSmartRecord.setLocationRef(country);
				if (sb.length() > 0) {
					taxSmartRecord.setCodes(sb.toString().substring(0,
							sb.length() - 1));
					sb.delete(0, sb.length());
				}
				taxSmartRecord.setSmartRecordType(SmartDocumentType.TAXCODES
						.name());
				super.addRecord(taxSmartRecord);
			}

			codes = null;
			codes = discountCodesMap.get(country);
			if (codes != null) {
				for (String code : codes) {
					sb.append(code + "|");
				}
				CodesSmartRecord discountSmartRecord = new CodesSmartRecord();
				discountSmartRecord.setLocationRef(country);
				if (sb.length() > 0) {
					discountSmartRecord.setCodes(sb.toString().substring(0,
							sb.length() - 1));
					sb.delete(0, sb.length());
				}
				discountSmartRecord
						.setSmartRecordType(SmartDocumentType.DISCOUNTCODES
								.name());
				super.addRecord(discountSmartRecord);
			}

			codes = null;
			codes = mliCodesMap.get(country);
			logger.info("Mli codes count for market "+country+":"+codes.size());
			if (codes != null) {
				for (String code : codes) {
					sb.append(code + "|");
				}
				CodesSmartRecord mlisRecord = new CodesSmartRecord();
				mlisRecord.setLocationRef(country);
				if (sb.length() > 0) {
					mlisRecord.setCodes(sb.toString().substring(0,
							sb.length() - 1));
					sb.delete(0, sb.length());
				}
				mlisRecord.setSmartRecordType(SmartDocumentType.MLICODES.name());
				super.addRecord(mlisRecord);
			}
			
			
			codes = null;
		}
	
		// One version record per code type, added after all code records; its constructor argument
		// and versionDocType are both the type name, which is what cleanStorage's version clause
		// matches on.
		VersionRecord taxVersion = new VersionRecord(
				SmartDocumentType.TAXCODES.name());
		taxVersion.setVersionDocType(SmartDocumentType.TAXCODES.name());
		super.addRecord(taxVersion);

		VersionRecord discountVersion = new VersionRecord(
				SmartDocumentType.DISCOUNTCODES.name());
		discountVersion.setVersionDocType(SmartDocumentType.DISCOUNTCODES
				.name());
		super.addRecord(discountVersion);
		
		VersionRecord mliVersion = new VersionRecord(
				SmartDocumentType.MLICODES.name());
		mliVersion.setVersionDocType(SmartDocumentType.MLICODES.name());
		super.addRecord(mliVersion);
			
		
		//Fail on markets without a known country
		boolean fail = false;
		// Runs only after every price, code and version record has been queued. Each non-empty
		// market whose map value is null or empty is appended with a trailing space, and together
		// they form the exception message.
		for(String market : markets) {
			if( (!Utils.isNullAndEmpty(market)) && (Utils.isNullAndEmpty(marketToCountryMap.get(market))) ){
				sb.append(market +" " );
				fail = true;
			}			
		}
		
		if(fail) {
			String errorMessage = "New markets in the price source data : "+sb.toString();
			throw new Exception(errorMessage);
		}
		
	}

	protected void retrieveSmartstoreDocument() throws Exception {

	}

	protected PriceSmartRecord createSmartRecord(
			PriceDataRecord priceDataRecord) {
		PriceSmartRecord smartRecord = new PriceSmartRecord();
		smartRecord.setPartNumber(Utils.notNull(priceDataRecord
				.getServicePartNumber()));

	
		//Market Code
		String market = priceDataRecord
				.getMarketCode();
		// Market and country are set only for a non-empty market, and the country only when the
		// map gives a non-empty value, so an unknown market leaves the record with a market code
		// but no country from this method.
		if (!Utils.isNullAndEmpty(market)) {
			smartRecord.setMarketCode(market);
			String country = marketToCountryMap.get(market);
			markets.add(market);

			if (!Utils.isNullAndEmpty(country))
				smartRecord.setCountryCode(country);
		}

		//Currency Code
		String currency = priceDataRecord
				.getCurrencyCode();
		if (!Utils.isNullAndEmpty(currency)) {
			smartRecord.setCurrencyCode(currency);			
		}

		//Price values to be searched
		final StringBuilder priceValues = new StringBuilder();
		// Builds the seven-field search string in a fixed order: part, market, currency, tax,
		// price, discount, surcharge. For example, part P1, market M1, currency AUD, tax T, price
		// 10.00, discount D and surcharge 0 give "P1|M1|AUD|T|10.00|D|0".
		priceValues.append(Utils.notNull(priceDataRecord.getServicePartNumber()))
				.append("|")
				.append(Utils.notNull(priceDataRecord.getMarketCode()))
				.append("|")
				.append(Utils.notNull(priceDataRecord.getCurrencyCode()))
				.append("|")
				.append(Utils.notNull(priceDataRecord.getTaxCode()))
				.append("|")
				.append(Utils.notNull(priceDataRecord.getPrice()))
				.append("|")
				.append(Utils.notNull(priceDataRecord.getDiscountCode()))			
				.append("|")
				.append(Utils.notNull(priceDataRecord.getSurcharge()));	
		smartRecord.setPriceValues(priceValues.toString());

		return smartRecord;
	}
	
	@Override
	protected void cleanStorage() throws Exception {
		StringBuilder query = new StringBuilder();

		// Matches documents whose type is any of the four price and code types, or version
		// documents whose versionDocType is one of them. DocumentType.VERSION and the inner
		// SmartDocumentType.PRICE are appended through toString rather than name().
		query.append("meta_documenttype")
				.append(":")
				.append("(" + SmartDocumentType.MLICODES.name())
				.append(" OR " + SmartDocumentType.TAXCODES.name())
				.append(" OR " + SmartDocumentType.DISCOUNTCODES.name())
				.append(" OR " + SmartDocumentType.PRICE.name())
				.append(")")
				.append(" OR (").append("meta_documenttype")
				.append(':')
				.append(DocumentType.VERSION).append(" ")
				.append("versionDocType")
				.append(":")
				.append("(" + SmartDocumentType.PRICE)
				.append(" OR " + SmartDocumentType.TAXCODES.name())
				.append(" OR " + SmartDocumentType.DISCOUNTCODES.name())
				.append(" OR " + SmartDocumentType.MLICODES.name())
				.append("))");
		
		if (logger.isInfoEnabled()) {
			logger.info("Delete smart storage for PRICE and MLI, TAX and DISCOUNT codes");
		}
		super.sendDeleteQuery(query.toString(),
				PriceSmartRecord.class.getSimpleName());
	}
	
	/**
	 * Builds the same query text as cleanStorage and prints it to standard output without
	 * contacting storage; the two copies have to be edited together to stay equal.
	 */
	public static void main(String[] args)
	{
		StringBuilder query = new StringBuilder();

		query.append("meta_documenttype")
				.append(":")
				.append("(" + SmartDocumentType.MLICODES.name())
				.append(" OR " + SmartDocumentType.TAXCODES.name())
				.append(" OR " + SmartDocumentType.DISCOUNTCODES.name())
				.append(" OR " + SmartDocumentType.PRICE.name())
				.append(")")
				.append(" OR (").append("meta_documenttype")
				.append(':')
				.append(DocumentType.VERSION).append(" ")
				.append("versionDocType")
				.append(":")
				.append("(" + SmartDocumentType.PRICE)
				.append(" OR " + SmartDocumentType.TAXCODES.name())
				.append(" OR " + SmartDocumentType.DISCOUNTCODES.name())
				.append(" OR " + SmartDocumentType.MLICODES.name())
				.append("))");
		System.out.println(query.toString());
	}
}
