package au.com.obbetix.helper.datafactory.smart.data.impl.vdf;

import au.com.obbetix.datafactory.smart.data.AbstractSmartRecord;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;

import javax.persistence.MappedSuperclass;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.beans.Field;

/**
 * The price of one part in one market; PriceValues holds the whole source row for searching.
 */
@MappedSuperclass
public class PriceSmartRecord extends AbstractSmartRecord {

	private static final long serialVersionUID = 1L;

	@Field("PartNumber")
	private String partNumber;

	@Field("MarketCode")
	private String marketCode;

	@Field("CountryCode")
	private String countryCode;

	@Field("CurrencyCode")
	private String currencyCode;

	@Field("PriceValues")
	private String priceValues;

	public PriceSmartRecord() {
		metaDocumentType = SmartDocumentType.PRICE.name();
	}

	/**
	 * "PRICE", then the part number and the market separated by "|", the key of the source row,
	 * e.g. "PRICEP1|GB". Rebuilt on every call.
	 */
	@Override
	public String getRecordId() {
		recordId = metaDocumentType + StringUtils.defaultString(partNumber) + "|"
			+ StringUtils.defaultString(marketCode);
		return recordId;
	}

	public String getPartNumber() {
		return this.partNumber;
	}

	public void setPartNumber(String partNumber) {
		this.partNumber = partNumber;
	}

	public String getMarketCode() {
		return this.marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getCountryCode() {
		return this.countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCurrencyCode() {
		return this.currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getPriceValues() {
		return this.priceValues;
	}

	public void setPriceValues(String priceValues) {
		this.priceValues = priceValues;
	}
}
