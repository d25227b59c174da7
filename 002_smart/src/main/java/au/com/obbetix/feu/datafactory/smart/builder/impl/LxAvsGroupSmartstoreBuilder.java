/*
 * Builds the LX_AVS_GROUP smart documents from AVS group records. buildDocuments fetches the group
 * records and groups their codes into a map. It hands that map to the vdf helper builder and
 * queues every record the helper returns through addRecord. cleanStorage deletes stored documents
 * of this type, and the two getters give the base class the source type and version document type
 * this builder covers.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.data.impl.AvsGroupDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.helper.datafactory.data.DocumentType;
import au.com.obbetix.helper.datafactory.data.SourceType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.smart.data.impl.LxAvsGroupDataRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class LxAvsGroupSmartstoreBuilder extends SmartstoreBuilder {
	private static final Logger logger = Logger.getLogger(LxAvsGroupSmartstoreBuilder.class);	
	
	public LxAvsGroupSmartstoreBuilder(final BuilderContext context,
			final String configFileName, boolean doPost) throws Exception {
		super(configFileName, SmartDocumentType.LX_AVS_GROUP.name(),
				context,doPost);
	}
	
	@Override
	protected void buildDocuments() throws Exception {
		// The vdf helper classes are named in full because a BuilderRetrievalUtils also resolves
		// in this package (PriceSmartstoreBuilder uses it unqualified), and the helper builder
		// below shares this class's simple name.
		List<BaseAbstractDataRecord> avsGroupList = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderRetrievalUtils.getAbstractAvsGroupCode(builderContext, AvsGroupDataRecord.class);
		Map<String,List<String>> avsGroupCodeMap = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.createAbstractAvsGroupCodeMapForSingleCodes(avsGroupList);
		au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.LxAvsGroupSmartstoreBuilder builder = new au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.LxAvsGroupSmartstoreBuilder(builderContext);
		ArrayList<LxAvsGroupDataRecord> smartRecordsList = builder.createLxAvsGroupSmartDocument(avsGroupCodeMap);
		for(LxAvsGroupDataRecord smartRecord : smartRecordsList) {
			super.addRecord(smartRecord);
		}
	}
	
	protected void retrieveSmartstoreDocument() throws Exception {
	}	
	
	@Override
	protected void cleanStorage() throws Exception {
		StringBuilder query = new StringBuilder();

		// Produces the query "meta_documenttype:LX_AVS_GROUP", which matches every stored document
		// whose type field is this builder's type; the delete is labelled with
		// LxAvsGroupDataRecord's simple name.
		query.append("meta_documenttype")
				.append(':')
				.append(SmartDocumentType.LX_AVS_GROUP.name());

		if (logger.isInfoEnabled()) {
			logger.info("delete smart storage for "
					+ SmartDocumentType.LX_AVS_GROUP.name());
		}
		super.sendDeleteQuery(query.toString(),
				LxAvsGroupDataRecord.class.getSimpleName());
	}

	@Override
	protected String[] getInfostoreSourceTypes() {
		return new String[] { SourceType.AVSGROUP.name() };
	}

	@Override
	protected String getVersionDocumentType() {
		// The version document type comes from DocumentType.LX_AVS_GROUP, while the constructor
		// passes the SmartDocumentType constant of the same name.
		return DocumentType.LX_AVS_GROUP.name();
	}


}
