package au.com.obbetix.helper.datafactory.data.vdf;

/**
 * The source types of the infostore. A configured source type must be one of these names, and
 * name() is the meta_documenttype of the records imported from that source.
 */
public enum SourceType {
	RCT,
	CATALOGUE,
	CATFEATURE,
	CATPARTTYPE,
	CATCOMMENT,
	CATMARKET,
	CATADDSALE,
	CATHIERARCHY,
	CATAPP,
	CATATTACHAPP,
	PRODFEATURE,
	RELPARTNUM,
	RELPARTTYPE,
	PARTSUBSSALES,
	SERVPART,
	PARTNUM,
	ATTACHDEF,
	AVSCODE,
	AVSFAMILY,
	AVSGROUP,
	ILLUSTKEY,
	ATTACH,
	TAXRATE,
	MARKET,
	MARKETDEFAPP,
	PRICE,
	SS,
	DATAVALIDITY,
	LX,
	SYNONYM,
	VINDECODE,
	CATDIRECTACS,
	FEUC,
	FNAC,
	NOTE,
	THINKVIN
}
