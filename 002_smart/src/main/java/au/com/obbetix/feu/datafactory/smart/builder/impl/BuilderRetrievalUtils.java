/*
 * Static lookups that build query strings for smart-store document types and fetch the matching
 * records. Each method first resolves the store URL from a source-type name and the builder
 * context. Typed lookups return beans through SolrJSmartStorageRetrieval, and the rest return
 * selected-field abstract records through SharedBuilderRetrievalUtils. Two methods reshape their
 * results: the catalogue hierarchy becomes a map keyed by code, and MLI part numbers are fetched
 * page by page and merged into one map.
 */
package au.com.obbetix.feu.datafactory.smart.builder.impl;

import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.smart.RequestHelper;
import au.com.obbetix.datafactory.smart.builder.SolrJSmartStorageRetrieval;
import au.com.obbetix.feu.datafactory.data.PartNumberType;
import au.com.obbetix.feu.datafactory.data.RelPartNumberType;
import au.com.obbetix.feu.datafactory.data.impl.LexiconDataRecord;
import au.com.obbetix.feu.datafactory.smart.data.impl.CatalogListSmartRecord;
import au.com.obbetix.feu.datafactory.smart.data.impl.SectionHierarchySmartRecord;
import au.com.obbetix.feu.datafactory.smart.data.impl.SectionPartsSmartRecord;
import au.com.obbetix.helper.datafactory.data.DocumentType;
import au.com.obbetix.helper.datafactory.data.impl.vdf.CatHierarchyDataRecord;
import au.com.obbetix.helper.datafactory.data.impl.vdf.PartNumDataRecord;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.smart.SmartDocumentType;
import au.com.obbetix.helper.datafactory.smart.builder.impl.SharedBuilderRetrievalUtils;
import au.com.obbetix.helper.datafactory.smart.data.SmartQueries;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class BuilderRetrievalUtils extends au.com.obbetix.helper.datafactory.smart.builder.impl.vdf.BuilderRetrievalUtils
{
    /**
     * Page size for the segmented part-number fetch; a page holding exactly this many rows makes
     * the loop request another page.
     */
    private final static int SOLRJ_QUERY_ROWS = 100000;

    /**
     * vehicleLines goes inside parentheses unchanged, so it can hold several terms; "A OR B"
     * yields "meta_documenttype:LX VehicleLines:(A OR B)".
     */
    public static List<LexiconDataRecord> retrieveLexiconsByVehLine(String vehicleLines,
            au.com.obbetix.datafactory.smart.builder.BuilderContext context) throws Exception
    {
        String urlString = RequestHelper.resolveUrlBySourceType("lxsmart", RepositoryType.SMARTSTORE, context);
        StringBuilder query = new StringBuilder();
        // Clauses are separated only by a space, with no explicit operator between them.
        query.append("meta_documenttype:").append(DocumentType.LX.name()).append(" ");
        query.append("VehicleLines").append(":(").append(vehicleLines).append(")");

        SolrJSmartStorageRetrieval<LexiconDataRecord> retrieval = new SolrJSmartStorageRetrieval<LexiconDataRecord>(
                urlString);
        return retrieval.getBeansByQuery(LexiconDataRecord.class, query.toString());
    }

    /**
     * Both codes are appended without quoting or escaping, so a code containing spaces or query
     * syntax changes the query.
     */
    public static List<SectionPartsSmartRecord> retrieveSectionPartsByCatalogueAndSection(
            au.com.obbetix.datafactory.smart.builder.BuilderContext context, String catalogueCode,
            String sectionCode) throws Exception
    {
        String urlString = RequestHelper.resolveUrlBySourceType("sectionparts", RepositoryType.SMARTSTORE, context);
        StringBuilder query = new StringBuilder();
        query.append("meta_documenttype:").append(SmartDocumentType.PS.name())
                .append(" ");
        query.append("CatalogueCode:").append(catalogueCode).append(" ");
        query.append("SectionCode:").append(sectionCode);

        SolrJSmartStorageRetrieval<SectionPartsSmartRecord> retrieval = new SolrJSmartStorageRetrieval<SectionPartsSmartRecord>(
                urlString);
        return retrieval.getBeansByQuery(SectionPartsSmartRecord.class, query.toString());
    }

    /**
     * Has no filter beyond the document type, so every catalogue-list document is returned.
     */
    public static List<CatalogListSmartRecord> retrieveCL(au.com.obbetix.datafactory.smart.builder.BuilderContext context)
            throws Exception
    {
        String urlString = RequestHelper.resolveUrlBySourceType("cataloglist", RepositoryType.SMARTSTORE, context);
        StringBuilder query = new StringBuilder();
        query.append("meta_documenttype:").append(SmartDocumentType.CL.name());

        SolrJSmartStorageRetrieval<CatalogListSmartRecord> retrieval = new SolrJSmartStorageRetrieval<CatalogListSmartRecord>(
                urlString);
        return retrieval.getBeansByQuery(CatalogListSmartRecord.class, query.toString());
    }

    public static List<SectionHierarchySmartRecord> retrieveSectionHierarchyByCatalogue(
            au.com.obbetix.datafactory.smart.builder.BuilderContext context, String catalogueCode) throws Exception
    {

        String urlString = RequestHelper.resolveUrlBySourceType("sectionhierarchy", RepositoryType.SMARTSTORE, context);
        StringBuilder query = new StringBuilder();

        query.append("meta_documenttype:").append(SmartDocumentType.SH.name()).append(" ");
        query.append("CatalogueCode:").append(catalogueCode);

        SolrJSmartStorageRetrieval<SectionHierarchySmartRecord> retrieval = new SolrJSmartStorageRetrieval<SectionHierarchySmartRecord>(
                urlString);
        return retrieval.getBeansByQuery(SectionHierarchySmartRecord.class, query.toString());
    }

    /**
     * Only the listed fields are requested, and the query comes from SmartQueries for the FEUC
     * source type; each record is built as classType.
     */
    public static List<BaseAbstractDataRecord> getAbstractFeuc(au.com.obbetix.datafactory.smart.builder.BuilderContext context,
            Class classType) throws Exception
    {
        String[] feucFields = { "catModelStrs", "catModelStrsShort", "pubDateFrom", "pubDateTo",
                "catSearchableModels", "catName", "catMenuStr", "catNumber", "menuCategory", "catFranchise",
                "catDataType", "catIsFinal", "catNoModels" };

        return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(
                context, SourceType.FEUC.name(), SmartQueries.getSolrQuery(SourceType.FEUC.name()), classType,
                feucFields, SourceType.FEUC.name());

    }

    public static List<BaseAbstractDataRecord> getAbstractFnac(au.com.obbetix.datafactory.smart.builder.BuilderContext context,
            Class classType) throws Exception
    {
        // The same fields as the FEUC lookup plus catSource.
        String[] fnacFields = { "catModelStrs", "catModelStrsShort", "pubDateFrom", "pubDateTo",
                "catSearchableModels", "catName", "catMenuStr", "catNumber", "menuCategory", "catFranchise",
                "catDataType", "catIsFinal", "catNoModels", "catSource" };
        return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(
                context, SourceType.FNAC.name(), SmartQueries.getSolrQuery(SourceType.FNAC.name()), classType,
                fnacFields, SourceType.FNAC.name());

    }

    public static List<BaseAbstractDataRecord> getAbstractRelPartNum(au.com.obbetix.datafactory.smart.builder.BuilderContext context,
            Class classType) throws Exception
    {
        final String[] fields = new String[] { "ServicePartNumber", "RelatedPartNumber", "RelatedPartNumberType" };

        StringBuilder query = new StringBuilder();

        // Limits results to four related-part-number types; with codes c1 to c4 the query reads
        // "meta_documenttype:RELPARTNUM RelatedPartNumberType:( c1 OR c2 OR c3 OR c4 ) ".
        query.append("meta_documenttype:").append(SourceType.RELPARTNUM.name());
        query.append(" RelatedPartNumberType:( ");
        query.append(RelPartNumberType.MotorcraftPartNumber.getNumericCode()).append(" OR ");
        query.append(RelPartNumberType.Eurocode.getNumericCode()).append(" OR ");
        query.append(RelPartNumberType.MaterialSpecification.getNumericCode()).append(" OR ");
        query.append(RelPartNumberType.RationalisedPart.getNumericCode());
        query.append(" ) ");

        return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(
                context, SourceType.RELPARTNUM.name(), query.toString(), classType, fields,
                SourceType.RELPARTNUM.name());
    }

    /**
     * Returns the hierarchy entries whose codes start with ZE or ZF for one hierarchy type, sorted
     * by CatalogueHierarchyCode because the result is a TreeMap.
     */
    public static TreeMap<String, CatHierarchyDataRecord> retrieveAbstractCatHierarchytoGcat(
            au.com.obbetix.datafactory.smart.builder.BuilderContext context, Class classType,
            String catHierarchyType) throws Exception
    {

        final String CONVERSION_TO_GCAT_CATALOGUES = "ZE* OR ZF*";
        final String[] fields = new String[] { "CatalogueHierarchyCode", "CatalogueHierarchyType", "LexiconCode",
                "ParentHierarchyCode" };

        StringBuilder query = new StringBuilder();

        // For type T the query reads "CatalogueHierarchyCode:(ZE* OR ZF*)
        // meta_documenttype:CATHIERARCHY (CatalogueHierarchyType:T)".
        query.append("CatalogueHierarchyCode").append(":(");
        query.append(CONVERSION_TO_GCAT_CATALOGUES).append(")");
        query.append(" ").append("meta_documenttype").append(":")
                .append(SourceType.CATHIERARCHY.name());
        query.append(" (").append("CatalogueHierarchyType").append(":")
                .append(catHierarchyType).append(")");

        List<BaseAbstractDataRecord> catHierarchyList = SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(
                context, SourceType.CATHIERARCHY.name(), query.toString(), classType, fields, SourceType.CATHIERARCHY.name());

        TreeMap<String, CatHierarchyDataRecord> map = new TreeMap<String, CatHierarchyDataRecord>();
        for (BaseAbstractDataRecord baseAbstractDataRecord : catHierarchyList)
        {
            // Every record must be a CatHierarchyDataRecord, so classType has to name that class,
            // or this cast throws ClassCastException.
            CatHierarchyDataRecord rec = (CatHierarchyDataRecord) baseAbstractDataRecord;
            // If two records share a code, the later one replaces the earlier one in the map.
            map.put(rec.getCatalogueHierarchyCode(), rec);
        }
        return map;
    }

    /**
     * Unlike the other lookups, this one always builds PartNumDataRecord and fetches in pages,
     * passing the growing map back into BuilderUtils.getPartNumMliCodesMap so each page adds to
     * the same result.
     */
    public static HashMap<String, Set<String>> retrievePartNumMliCodes(
            au.com.obbetix.datafactory.smart.builder.BuilderContext context) throws Exception
    {
        HashMap<String, Set<String>> partNumMap = new HashMap<String, Set<String>>();

        final String[] fields = new String[] { "ServicePartNumber", "PartNumber", "PartNumberType" };

        StringBuilder query = new StringBuilder();
        query.append("meta_documenttype").append(":").append(SourceType.PARTNUM.name());
        query.append(" ").append("PartNumberType").append(":")
                .append(PartNumberType.Mli.getNumericCode());

        List<BaseAbstractDataRecord> recordsPartNum = null;

        // Each page starts where the last ended: with 250,000 matches the offsets are 0, 100000
        // and 200000, and the third page of 50,000 ends the loop. With exactly 200,000 matches, a
        // third request returns no rows and stops it.
        int startFrom = 0; // Retrieval will start from
        do
        {
            //Get abstract records using default rows number
            recordsPartNum = SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFieldsSegmented(context,
                    SourceType.PARTNUM.name(), query.toString(), PartNumDataRecord.class, fields, SOLRJ_QUERY_ROWS,
                    startFrom, SourceType.PARTNUM.name());
            
            //Increase start from
            startFrom += recordsPartNum.size();

            //Process the part number records retrieved on each iteration
            partNumMap = BuilderUtils.getPartNumMliCodesMap(recordsPartNum, partNumMap);

            //Keep resending query until records are completed
        } while (recordsPartNum.size() == SOLRJ_QUERY_ROWS);

        //Release memory
        recordsPartNum = null;

        return partNumMap;
    }

    /**
     * Supersession lookup that uses the SmartQueries query for SS, fetches the six listed fields,
     * and passes the SS document-type name as the last argument, where the other lookups pass a
     * source-type name.
     */
    public static List<BaseAbstractDataRecord> retrieveAbstractSupersession(
            au.com.obbetix.datafactory.smart.builder.BuilderContext context, Class classType) throws Exception
    {
        final String[] fields = new String[] { "OldServicePartNumber", "NewServicePartNumber", "Quantity",
                "OsiIndicator", "LexiconCode", "MarketCode" };

        return SharedBuilderRetrievalUtils.getAbstractDataRecordSelectedFields(context,
                SourceType.SS.name(), SmartQueries.getSolrQuery(SourceType.SS.name()), classType, fields,
                DocumentType.SS.name());
    }
}
