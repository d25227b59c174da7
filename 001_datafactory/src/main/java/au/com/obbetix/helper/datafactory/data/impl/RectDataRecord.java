package au.com.obbetix.helper.datafactory.data.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of an RCT file: a rectangular hotspot on an illustration. The coordinates are the left,
 * top, right and bottom edges, kept as the text of the file.
 */
public class RectDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("IllustrationName")
	private String illustrationName;

	@Field("CalloutCode")
	private String calloutCode;

	@Field("Left")
	private String left;

	@Field("Top")
	private String top;

	@Field("Right")
	private String right;

	@Field("Bottom")
	private String bottom;

	@Field("RectType")
	private String rectType;

	@Field("Sequence")
	private String sequence;

	public RectDataRecord(MetaData metaData) {
		super(metaData);
	}

	public RectDataRecord() {
	}

	/**
	 * The id joins the illustration name, the callout code and the four edges with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.illustrationName)
			.append(this.calloutCode)
			.append(this.left)
			.append(this.top)
			.append(this.right)
			.append(this.bottom);
	}

	public String getIllustrationName() {
		return this.illustrationName;
	}

	public void setIllustrationName(String illustrationName) {
		this.illustrationName = illustrationName;
	}

	public String getCalloutCode() {
		return this.calloutCode;
	}

	public void setCalloutCode(String calloutCode) {
		this.calloutCode = calloutCode;
	}

	public String getLeft() {
		return this.left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getTop() {
		return this.top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public String getRight() {
		return this.right;
	}

	public void setRight(String right) {
		this.right = right;
	}

	public String getBottom() {
		return this.bottom;
	}

	public void setBottom(String bottom) {
		this.bottom = bottom;
	}

	public String getRectType() {
		return this.rectType;
	}

	public void setRectType(String rectType) {
		this.rectType = rectType;
	}

	public String getSequence() {
		return this.sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
}
