/*
 * Builds one VehicleFeatureCodesSmartRecord per CATFEATURE record fetched through the context.
 * Each record first takes the feature's own three codes, then is filled in from two lookup maps
 * built at the start of the call: one of catalogue records and one of AVS code records. The maps
 * are read with the feature's catalogue code and AVS code, so each feature row costs two hash
 * lookups rather than further retrievals. The maps last for one call only, so every call reads all
 * three sources again.
 */
package au.com.obbetix.helper.datafactory.smart.builder.impl.vdf;

import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.smart.builder.BuilderContext;
import au.com.obbetix.helper.datafactory.data.impl.vdf.AvsCodeDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatFeatureDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatalogueDataRecord;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.builder.impl.SharedBuilderRetrievalUtils;
import au.com.obbetix.helper.datafactory.smart.data.SmartQueries;
import au.com.obbetix.helper.datafactory.smart.data.impl.vdf.VehicleFeatureCodesSmartRecord;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Makes the VFC documents: one per CATFEATURE row, completed from its catalogue (CATALOGUE) and its
 * AVS code (AVSCODE).
 */
public class VehicleFeatureCodesSmartstoreBuilder {

	/**
	 * Shared by all instances; used only to log the final document count.
	 */
	private static final Logger logger = Logger.getLogger(VehicleFeatureCodesSmartstoreBuilder.class);

	private final BuilderContext context;

	public VehicleFeatureCodesSmartstoreBuilder(BuilderContext context) {
		this.context = context;
	}

	/**
	 * One VFC document per CATFEATURE row, in id order. The catalogue and AVS fields stay empty
	 * when the catalogue or the AVS code is unknown.
	 */
	public ArrayList<VehicleFeatureCodesSmartRecord> createVehicleFeatureCodesSmartDocument() throws Exception {
		// Filled once before the loop. A feature whose catalogue code is not a key gets null back
		// from HashMap.get, and the catalogue fields are then skipped.
		HashMap<String, CatalogueDataRecord> catalogueMap = BuilderUtils.getAbstractCatalogueMap(
				BuilderRetrievalUtils.getAbstractCatalogues(context, CatalogueDataRecord.class));
		HashMap<String, AvsCodeDataRecord> avsCodeMap = BuilderUtils.getAbstractAvsCodeMap(
				BuilderRetrievalUtils.getAbstractAvs(context, AvsCodeDataRecord.class));

		ArrayList<VehicleFeatureCodesSmartRecord> records = new ArrayList<VehicleFeatureCodesSmartRecord>();
		// The CATFEATURE name is used three times: as the source name, as the argument
		// SmartQueries turns into the query meta_documenttype:CATFEATURE, and as the last
		// argument.
		for (BaseAbstractDataRecord rec : SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context,
				SourceType.CATFEATURE.name(), SmartQueries.getSolrQuery(SourceType.CATFEATURE.name()),
				CatFeatureDataRecord.class, null, SourceType.CATFEATURE.name())) {
			// The cast relies on CatFeatureDataRecord.class being passed as the record class; any
			// other record type here would throw ClassCastException.
			CatFeatureDataRecord feature = (CatFeatureDataRecord) rec;
			VehicleFeatureCodesSmartRecord record = new VehicleFeatureCodesSmartRecord();
			// These three are copied before the lookups, so they are set even when neither map
			// matches.
			record.setCatalogueCode(feature.getCatalogueCode());
			record.setAvsCode(feature.getAvsCode());
			record.setGroup(feature.getGroup());

			CatalogueDataRecord catalogue = catalogueMap.get(feature.getCatalogueCode());
			if (catalogue != null) {
				record.setCatalogueType(catalogue.getCatalogueType());
				record.setProductType(catalogue.getProductType());
				record.setCatalogueLexiconCode(catalogue.getLexiconCode());
				record.setExtendedLexiconCode(catalogue.getExtendedLexiconCode());
			}
			// The AVS lexicon code goes to its own setter, kept apart from the catalogue lexicon
			// code set above.
			AvsCodeDataRecord avsCode = avsCodeMap.get(feature.getAvsCode());
			if (avsCode != null) {
				record.setAvsGroupType(avsCode.getAvsGroupType());
				record.setAvsFamilyCode(avsCode.getAvsFamilyCode());
				record.setAvsLexiconCode(avsCode.getLexiconCode());
			}
			records.add(record);
		}
		// The guard skips building the message string when INFO logging is off.
		if (logger.isInfoEnabled()) {
			logger.info("VFC documents: " + records.size());
		}
		return records;
	}
}
