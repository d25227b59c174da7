/*
 * Chooses, from a source type read out of configuration, which record parser and which data reader
 * the import uses. init must run first: it hands the repository type, configuration and monitoring
 * flag to the parent, then reads the source type name and stores it as a SourceType constant.
 * createRecordParser switches on that constant and builds a new parser on each call from the
 * metadata, directory and monitor it is given. createDataReader switches on the parent's file
 * format field, passes this factory into each reader it builds, and hands any format it does not
 * handle back to the parent. The getters expose the source type name and the string fields.
 */
package au.com.obbetix.feu.datafactory.dataimport;

import au.com.obbetix.datafactory.common.DataSourcePropertiesReader;
import au.com.obbetix.datafactory.common.RepositoryType;
import au.com.obbetix.datafactory.data.BaseAbstractDataRecord;
import au.com.obbetix.datafactory.data.MetaData;
import au.com.obbetix.datafactory.dataimport.AbstractBuildersFactory;
import au.com.obbetix.datafactory.monitor.SourceProcessMonitor;
import au.com.obbetix.datafactory.parser.AbstractRecordParser;
import au.com.obbetix.datafactory.reader.IDataReader;
import au.com.obbetix.feu.datafactory.data.reader.impl.SynonymDelimiteredDataReaderWriter;
import au.com.obbetix.feu.datafactory.parser.impl.AttachDefDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.AttachDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.AvsCodeDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.AvsFamilyDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.AvsGroupDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatAddSaleDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatAppDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatAttachAppDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatCommentDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatDirectAcsDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatFeatureDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatHierarchyDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatMarketDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatPartTypeDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatVinDecodeDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.CatalogueDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.DataValidityDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.FeuCRawRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.IllustKeyDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.LexiconDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.MarketDefAppDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.MarketDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.NoteDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.PartNumDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.PartSubsSalesDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.PriceDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.ProdFeatureDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.RectDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.RelPartNumDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.RelPartTypeDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.ServPartDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.SupersessionDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.SynonymDelimiteredRecordParser;
import au.com.obbetix.feu.datafactory.parser.impl.TaxRateDelimiteredRecordParser;
import au.com.obbetix.helper.datafactory.data.vdf.SourceType;
import au.com.obbetix.helper.datafactory.reader.impl.UnicodeDelimiteredDataReader;
import au.com.obbetix.helper.datafactory.reader.impl.UnicodeDelimiteredDataReaderWithFileGenerator;

import org.apache.commons.configuration.Configuration;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class ObjectFactory extends AbstractBuildersFactory
{
    /**
     * Set only by init and null until then, so createRecordParser (switch on a null enum) and
     * getSourceType (name() on null) throw NullPointerException if they are called first.
     */
    private SourceType sourceType;
    /**
     * Public and mutable; getSourceLocation returns it unchanged, so a caller that assigns null
     * gets null back, unlike storageEndUrl.
     */
    public String sourceLocation = "data.source.dir";
    public String storageEndUrl = "-FEU";
    /**
     * Never assigned in this class, so getDataSourceType returns null unless a caller sets this
     * public field.
     */
    public String dataSourceType;

    /**
     * Does no setup; everything the factory methods rely on is set in init, which must be called
     * before them.
     */
    public ObjectFactory() {}

    public void init(final RepositoryType repositoryType, final Configuration conf, final boolean doDataMonitoring)
    	throws Exception
    {
        // The parent init runs before the source type lookup, so its setup is already in place
        // even if the lookup below throws.
        super.init(repositoryType, conf, doDataMonitoring);
        String source = DataSourcePropertiesReader.getSourceType(conf);
        // valueOf needs the exact, case-sensitive constant name: a value of "catalogue" for
        // CATALOGUE throws IllegalArgumentException, and a null value throws NullPointerException,
        // so init fails instead of storing an unknown type.
        this.sourceType = SourceType.valueOf(source);
    }
    
    /**
     * Every case passes the same three arguments to its constructor, so supporting a new source
     * type means adding a case here with a parser class that takes (MetaData, String,
     * SourceProcessMonitor).
     */
    protected AbstractRecordParser createRecordParser(final MetaData metaData, final String directoryName, final SourceProcessMonitor sourceProcessMonitor)
    	throws Exception
    {
        AbstractRecordParser parser = null;
        // Each call creates a fresh parser; nothing is cached, so two calls with the same metadata
        // give two separate instances.
        switch(this.sourceType)
        {
            case RCT:
                parser = new RectDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATALOGUE:
                parser = new CatalogueDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATFEATURE:
                parser = new CatFeatureDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATPARTTYPE:
                parser = new CatPartTypeDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATCOMMENT:
                parser = new CatCommentDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATMARKET:
                parser = new CatMarketDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATADDSALE:
                parser = new CatAddSaleDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATHIERARCHY:
                parser = new CatHierarchyDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATAPP:
                parser = new CatAppDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATATTACHAPP:
                parser = new CatAttachAppDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case PRODFEATURE:
                parser = new ProdFeatureDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case RELPARTNUM:
                parser = new RelPartNumDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case RELPARTTYPE:
                parser = new RelPartTypeDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case PARTSUBSSALES:
                parser = new PartSubsSalesDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case SERVPART:
                parser = new ServPartDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case PARTNUM:
                parser = new PartNumDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case ATTACHDEF:
                parser = new AttachDefDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case AVSCODE:
                parser = new AvsCodeDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case AVSFAMILY:
                parser = new AvsFamilyDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case AVSGROUP:
                parser = new AvsGroupDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case ILLUSTKEY:
                parser = new IllustKeyDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case ATTACH:
                parser = new AttachDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case TAXRATE:
                parser = new TaxRateDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case MARKET:
                parser = new MarketDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case MARKETDEFAPP:
                parser = new MarketDefAppDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case PRICE:
                parser = new PriceDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case SS:
                parser = new SupersessionDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case DATAVALIDITY:
            	parser = new DataValidityDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case LX:
            	parser = new LexiconDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case SYNONYM:	
                parser = new SynonymDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            // VINDECODE maps to the Cat-prefixed parser class, so a search by the constant name
            // alone will not find it.
            case VINDECODE:	
                parser = new CatVinDecodeDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case CATDIRECTACS:	
                parser = new CatDirectAcsDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            // FEUC and FNAC both get a FeuCRawRecordParser; these two are the only cases that do
            // not use a delimited parser class.
            case FEUC:
            	parser = new FeuCRawRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case FNAC:
            	parser = new FeuCRawRecordParser(metaData, directoryName, sourceProcessMonitor);
                break;
            case NOTE:
        		parser = new NoteDelimiteredRecordParser(metaData, directoryName, sourceProcessMonitor);
            	break;                      
            // Any SourceType constant not listed above ends up here and fails with a checked
            // Exception that names the type, rather than returning null.
            default:
               throw new Exception("Unsupported source type: " + this.sourceType);                   
        }
        // Never null when reached, because every case assigns a new parser and the default throws.
        return parser;
    }

	public BaseAbstractDataRecord getObjectType(String objectText)
	throws Exception 
	{
	
		return null;
	}

    public String getSourceType()
    {
         // Returns the exact constant name, for example CATALOGUE when init read "CATALOGUE", so
         // it matches the configured string.
         return this.sourceType.name();
    }
    
    /**
     * Creates a data reader for the configured source file format, falling back to the parent implementation.
     */
    public IDataReader createDataReader(final Configuration config, final SourceProcessMonitor sourceProcessMonitor, final boolean doPost)
    	throws Exception
    {
        IDataReader reader = null;
        // sourceFileFormatType is a parent field; only UNICODE, UNICODEFILEGEN and SYNONYM are
        // handled here, and each of those readers receives the configuration, this factory, the
        // monitor and the doPost flag.
        switch(this.sourceFileFormatType)
        {
            case UNICODE:
                reader = new UnicodeDelimiteredDataReader(config, this, sourceProcessMonitor, doPost);
            	break;
            case UNICODEFILEGEN:
                reader = new UnicodeDelimiteredDataReaderWithFileGenerator(config, this, sourceProcessMonitor, doPost);
                break;
            case SYNONYM:
                reader = new SynonymDelimiteredDataReaderWriter(config, this, sourceProcessMonitor, doPost);
                break;
           default:
                // Any other format falls back to the parent's reader; a null format throws
                // NullPointerException at the switch and never reaches this fallback.
                reader = super.createDataReader(config, sourceProcessMonitor, doPost);
        }
        return reader;
    }
    
    public ClassPathXmlApplicationContext loadSpringContext() 
    {
        return null;
    }

	public String getSourceLocation() {
		return sourceLocation;
	}

	public String getStorageEndUrl() {
		// Maps null to an empty string, so callers can concatenate the result without a null
		// check; the default is "-FEU".
		return this.storageEndUrl == null ? "" : this.storageEndUrl;
	}

	public String getDataSourceType() {
		return this.dataSourceType;
	}

}
