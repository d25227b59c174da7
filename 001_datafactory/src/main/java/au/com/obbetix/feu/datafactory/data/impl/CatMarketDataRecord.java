/*
 * Links one catalogue hierarchy code to one market code, and both are bound to Solr fields by
 * @Field. The pair together forms the record's id.
 */
package au.com.obbetix.feu.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

public class CatMarketDataRecord extends BaseAbstractDataRecord {
	
	private static final long serialVersionUID = 1L;

	@Field("CatalogueHierarchyCode")
	private String catalogueHierarchyCode;

	@Field("MarketCode")
	private String marketCode;

	public CatMarketDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatMarketDataRecord() {
	}

	/**
	 * Appends hierarchy code then market code with no separator, so "H1" and "AU" give "H1AU". A
	 * null value appends the text "null".
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.catalogueHierarchyCode)
			.append(this.marketCode);
	}

	public String getCatalogueHierarchyCode() {
		return this.catalogueHierarchyCode;
	}

	public void setCatalogueHierarchyCode(String catalogueHierarchyCode) {
		this.catalogueHierarchyCode = catalogueHierarchyCode;
	}

	public String getMarketCode() {
		return this.marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

}
