package au.com.obbetix.helper.datafactory.data.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;

import org.apache.solr.client.solrj.beans.Field;

/**
 * One row of the VDF CatComment file: a comment lexicon of a catalogue hierarchy node, with its type.
 */
public class CatCommentDataRecord extends BaseAbstractDataRecord {

	private static final long serialVersionUID = 1L;

	@Field("CatalogueHierarchyCode")
	private String catalogueHierarchyCode;

	@Field("LexiconCode")
	private String lexiconCode;

	@Field("CommentType")
	private String commentType;

	public CatCommentDataRecord(MetaData metaData) {
		super(metaData);
	}

	public CatCommentDataRecord() {
	}

	/**
	 * The id joins the hierarchy code, the lexicon code and the comment type with no separator.
	 */
	@Override
	public void appendReconstructibleId(StringBuilder id) {
		id.append(this.catalogueHierarchyCode)
			.append(this.lexiconCode)
			.append(this.commentType);
	}

	public String getCatalogueHierarchyCode() {
		return this.catalogueHierarchyCode;
	}

	public void setCatalogueHierarchyCode(String catalogueHierarchyCode) {
		this.catalogueHierarchyCode = catalogueHierarchyCode;
	}

	public String getLexiconCode() {
		return this.lexiconCode;
	}

	public void setLexiconCode(String lexiconCode) {
		this.lexiconCode = lexiconCode;
	}

	public String getCommentType() {
		return this.commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}
}
