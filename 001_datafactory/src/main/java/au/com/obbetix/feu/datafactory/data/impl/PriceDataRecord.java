/*
 * Holds one part-price row as a Solr bean, with every value kept as text, and builds its record id
 * from the part number and market code.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One part-price row: the price of a service part in a market, with its currency, tax code,
 * discount code and surcharge.
 */
public class PriceDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("ServicePartNumber")
	private String servicePartNumber;

	@Field("MarketCode")
	private String marketCode;

	@Field("CurrencyCode")
	private String currencyCode;

	@Field("TaxCode")
	private String taxCode;

	/**
	 * Kept as the text given; no number format is applied or checked here.
	 */
	@Field("Price")
	private String price;

	@Field("DiscountCode")
	private String discountCode;

	@Field("Surcharge")
	private String surcharge;

	public PriceDataRecord(MetaData metaData) {
		// Passes the metadata to the base record.
		super(metaData);
	}

	/**
	 * SolrJ's bean binder creates beans through a no-argument constructor; this one sets no
	 * metadata.
	 */
	public PriceDataRecord() {
	}

	/**
	 * The id joins the service part number and the market code with no separator. A null field
	 * appends "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		// For part A123 in market AU the id part is A123AU.
		id.append(this.servicePartNumber)
			.append(this.marketCode);
	}

	public String getServicePartNumber() {
		return this.servicePartNumber;
	}

	public void setServicePartNumber(String servicePartNumber) {
		this.servicePartNumber = servicePartNumber;
	}

	public String getMarketCode() {
		return this.marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getCurrencyCode() {
		return this.currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getTaxCode() {
		return this.taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public String getPrice() {
		return this.price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscountCode() {
		return this.discountCode;
	}

	public void setDiscountCode(String discountCode) {
		this.discountCode = discountCode;
	}

	public String getSurcharge() {
		return this.surcharge;
	}

	public void setSurcharge(String surcharge) {
		this.surcharge = surcharge;
	}
}
