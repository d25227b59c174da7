package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF MarketDefApp file: an AVS code that applies to a market by default.
 */
public class MarketDefAppDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("MarketCode")
	private String marketCode;

	@Field("AvsCode")
	private String avsCode;

	public MarketDefAppDataRecord(MetaData metaData) {
		super(metaData);
	}

	public MarketDefAppDataRecord() {
	}

	/**
	 * The id joins the market code and the AVS code with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.marketCode)
			.append(this.avsCode);
	}

	public String getMarketCode() {
		return this.marketCode;
	}

	public void setMarketCode(String marketCode) {
		this.marketCode = marketCode;
	}

	public String getAvsCode() {
		return this.avsCode;
	}

	public void setAvsCode(String avsCode) {
		this.avsCode = avsCode;
	}
}
