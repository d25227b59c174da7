package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF ProdFeature file: an AVS family that applies to a product type.
 */
public class ProdFeatureDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("ProductType")
	private String productType;

	@Field("AvsFamilyCode")
	private String avsFamilyCode;

	public ProdFeatureDataRecord(MetaData metaData) {
		super(metaData);
	}

	public ProdFeatureDataRecord() {
	}

	/**
	 * The id joins the product type and the AVS family code with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.productType)
			.append(this.avsFamilyCode);
	}

	public String getProductType() {
		return this.productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getAvsFamilyCode() {
		return this.avsFamilyCode;
	}

	public void setAvsFamilyCode(String avsFamilyCode) {
		this.avsFamilyCode = avsFamilyCode;
	}
}
