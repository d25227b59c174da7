package au.com.obbetix.datafactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.solr.client.solrj.SolrClient;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.Http2SolrClient;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.embedded.JettyConfig;
import org.apache.solr.embedded.JettySolrRunner;

/**
 * Starts one in-process Solr per JVM on a free port, over a copy (under target/) of the Solr home
 * shipped in src/main/solr, and points the settings infostore.url and smartstore.url at it.
 */
public final class SolrTestSupport {

    private static JettySolrRunner solr;
    private static String baseUrl;
    private static final Map<String, SolrClient> CLIENTS = new HashMap<>();

    private SolrTestSupport() {
    }

    /** Starts Solr once; later calls return the same base URL, e.g. http://127.0.0.1:PORT/solr. */
    public static synchronized String start() throws Exception {
        if (solr == null) {
            Path target = Files.createDirectories(Paths.get("target").toAbsolutePath());
            Path home = Files.createTempDirectory(target, "solr-home-");
            copy(Paths.get("src", "main", "solr").toAbsolutePath(), home);
            if (System.getProperty("solr.log.dir") == null) {
                System.setProperty("solr.log.dir", home.resolve("logs").toString());
            }
            solr = new JettySolrRunner(home.toString(), JettyConfig.builder().setPort(0).setContext("/solr").build());
            solr.start();
            baseUrl = "http://127.0.0.1:" + solr.getLocalPort() + "/solr";
            System.setProperty("infostore.url", baseUrl + "/infostore");
            System.setProperty("smartstore.url", baseUrl + "/smartstore");
        }
        return baseUrl;
    }

    /** A client for a core, e.g. "infostore-FEU"; starts Solr if needed. */
    public static synchronized SolrClient client(String core) throws Exception {
        start();
        SolrClient client = CLIENTS.get(core);
        if (client == null) {
            client = new Http2SolrClient.Builder(baseUrl + "/" + core).build();
            CLIENTS.put(core, client);
        }
        return client;
    }

    /** The documents (at most 1000) of a core that match a query. */
    public static SolrDocumentList query(String core, String q) throws Exception {
        return client(core).query(new SolrQuery(q).setRows(1000)).getResults();
    }

    /** Deletes every document of a core and commits. */
    public static void clear(String core) throws Exception {
        SolrClient client = client(core);
        client.deleteByQuery("*:*");
        client.commit();
    }

    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(dest);
                } else {
                    Files.copy(p, dest);
                }
            }
        }
    }
}
