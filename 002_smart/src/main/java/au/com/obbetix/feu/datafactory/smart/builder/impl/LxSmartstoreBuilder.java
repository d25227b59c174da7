/*
 * Builds the LX lexicon smart documents in five stages: AVS family lexicons, AVS catalog lexicons,
 * category hierarchy lexicons, category comment lexicons and the remaining lexicons. Each stage's
 * records are queued through addRecord as soon as that stage is built. The hierarchy and comment
 * stages share one expanded vehicle-line map, so the lexicon maps must be prepared and the vehicle
 * lines expanded before either stage runs. Local references are set to null after each stage so
 * that large lists and maps can be reclaimed before the next stage loads. cleanStorage removes
 * stored LX documents by type.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.feu.datafactory.smart.builder.SmartstoreBuilder;
import au.com.obbetix.helper.datafactory.data.DocumentType;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatCommentDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.LexiconDataRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class LxSmartstoreBuilder extends SmartstoreBuilder {
	private static final Logger logger = Logger.getLogger(LxSmartstoreBuilder.class);	
	/**
	 * Holds the constructor's context for the helper calls in buildDocuments; the same object is
	 * also passed to the superclass.
	 */
	BuilderContext context = null;
	public LxSmartstoreBuilder(final BuilderContext context,
			final String configFileName, boolean doPost) throws Exception {
		super(configFileName, DocumentType.LX.name(),
				context,doPost);
		this.context = context;
	}
	
	@Override
	protected void buildDocuments() throws Exception {
		//Create AvsFamily Lexicons
		ArrayList<LexiconDataRecord> smartRecordsList = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.createAvsFamilyLexicons(context);
		postSmartLexiconRecords(smartRecordsList);
		smartRecordsList=null;
		
		//Create AvsCatalog Lexicons
		smartRecordsList = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.createAvsLexicons(context);
		postSmartLexiconRecords(smartRecordsList);
		smartRecordsList=null;	
		
		//Expand Vehicle Lines in CatHierarchy and CatComments
		HashMap<String,Set<String>> hierarchyLexToVLMap = new HashMap<String, Set<String>>();
		HashMap<String,Set<String>> commentsLexToVLMap = new HashMap<String, Set<String>>();
		HashMap<String,List<CatHierarchyDataRecord>> catHierarchyMap = new HashMap<String, List<CatHierarchyDataRecord>>();
		HashMap<String,List<CatCommentDataRecord>> catCommentsMap = new HashMap<String, List<CatCommentDataRecord>>();
		au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.prepareCatHierarchyAndCommentsLexiconMaps(context, catHierarchyMap,hierarchyLexToVLMap, catCommentsMap,commentsLexToVLMap);
		
		// Merges the hierarchy and comment lexicon-to-vehicle-line maps into one string map that
		// both following stages read, after which the two source maps are dropped.
		HashMap<String,String> expandedVLMap = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.expandVehicleLines(hierarchyLexToVLMap,commentsLexToVLMap);
		commentsLexToVLMap = null;
		hierarchyLexToVLMap = null;
		
		//CatHierarchy Lex Creation			
		List<BaseAbstractDataRecord> cathierarchyLex = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderRetrievalUtils.retrieveAbstractCatHierarchyLexicons(context, LexiconDataRecord.class);
		// Combines the retrieved hierarchy lexicons with the hierarchy map filled above and the
		// expanded vehicle lines; the comment stage below follows the same pattern with its own
		// map.
		smartRecordsList = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.createAbstractCatHierarchyLexicons(cathierarchyLex,catHierarchyMap,expandedVLMap);
		postSmartLexiconRecords(smartRecordsList);
		smartRecordsList=null;
		catHierarchyMap=null;
		cathierarchyLex=null;
		
		//CatComments Lex Creation
		List<BaseAbstractDataRecord> catcommentsLex = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderRetrievalUtils.retrieveAbstractCommentLexicons(context, LexiconDataRecord.class);
		smartRecordsList = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.createAbstractCommentLexicons(catcommentsLex,catCommentsMap,expandedVLMap);
		postSmartLexiconRecords(smartRecordsList);
		smartRecordsList=null;
		catCommentsMap = null;
		catcommentsLex = null;
		expandedVLMap = null;
		
		//Other Lexicons
		smartRecordsList = au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderUtils.createOtherLexicons(context);
		postSmartLexiconRecords(smartRecordsList);
		smartRecordsList=null;
		
	}
	
	protected void retrieveSmartstoreDocument() throws Exception {		
	}
	
	/**
	 * Queues records one at a time in list order; it takes the concrete ArrayList type that every
	 * helper call in buildDocuments returns.
	 */
	private void postSmartLexiconRecords(ArrayList<LexiconDataRecord> smartRecordsList) throws Exception{
		for (LexiconDataRecord record : smartRecordsList) {
			super.addRecord(record);
		}
	}

	@Override
	protected void cleanStorage() throws Exception {
		StringBuilder query = new StringBuilder();

		// Yields "(meta_documenttype:LX) " with parentheses and a trailing space; the delete is
		// labelled with LexiconDataRecord's simple name.
		query.append("(meta_documenttype:").append(DocumentType.LX.name()).append(") ");
		super.sendDeleteQuery(query.toString(),
				LexiconDataRecord.class.getSimpleName());
	}

	@Override
	protected String[] getInfostoreSourceTypes() {
		// Unlike the other builders, the infostore source type here is the DocumentType LX name,
		// the same value that getVersionDocumentType returns.
		return new String[] {DocumentType.LX.name()};
	}

	@Override
	protected String getVersionDocumentType() {
		return DocumentType.LX.name();
	}
	
	
}
