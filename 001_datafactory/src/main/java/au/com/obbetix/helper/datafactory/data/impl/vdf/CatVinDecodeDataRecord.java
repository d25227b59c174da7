package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF CatVinDecode file: the AVS code that one element of a VIN mask decodes to in a
 * catalogue.
 */
public class CatVinDecodeDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("VinMask")
	private String vinMask;

	@Field("CatalogueCode")
	private String catalogueCode;

	@Field("ElementPosition")
	private int elementPosition;

	@Field("ElementCode")
	private String elementCode;

	@Field("AvsCode")
	private String avsCode;

	public CatVinDecodeDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatVinDecodeDataRecord() {
	}

	/**
	 * The id joins the VIN mask, the catalogue code, the element position and the element code with
	 * no separator. An unset position appends 0.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.vinMask)
			.append(this.catalogueCode)
			.append(this.elementPosition)
			.append(this.elementCode);
	}

	public String getVinMask() {
		return this.vinMask;
	}

	public void setVinMask(String vinMask) {
		this.vinMask = vinMask;
	}

	@Override
	public String getCatalogueCode() {
		return this.catalogueCode;
	}

	public void setCatalogueCode(String catalogueCode) {
		this.catalogueCode = catalogueCode;
	}

	public int getElementPosition() {
		return this.elementPosition;
	}

	public void setElementPosition(int elementPosition) {
		this.elementPosition = elementPosition;
	}

	public String getElementCode() {
		return this.elementCode;
	}

	public void setElementCode(String elementCode) {
		this.elementCode = elementCode;
	}

	public String getAvsCode() {
		return this.avsCode;
	}

	public void setAvsCode(String avsCode) {
		this.avsCode = avsCode;
	}
}
