package au.com.obbetix.datafactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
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
 * Starts one in-process Solr per JVM on a free port, over a copy (under target/) of the shipped Solr
 * home (src/main/solr of 001, or the folder that solr.home.source names), points the settings
 * infostore.url and smartstore.url at it, and data.source.dir at a fresh folder of source files.
 */
public final class SolrTestSupport {

    private static JettySolrRunner solr;
    private static String baseUrl;
    private static File sourceRoot;
    private static final Map<String, SolrClient> CLIENTS = new HashMap<>();

    private SolrTestSupport() {
    }

    /** Starts Solr once; later calls return the same base URL, e.g. http://127.0.0.1:PORT/solr. */
    public static synchronized String start() throws Exception {
        if (solr == null) {
            Path target = Files.createDirectories(Paths.get("target").toAbsolutePath());
            Path home = Files.createTempDirectory(target, "solr-home-");
            copy(Paths.get(System.getProperty("solr.home.source", "src/main/solr")).toAbsolutePath(), home);
            if (System.getProperty("solr.log.dir") == null) {
                System.setProperty("solr.log.dir", home.resolve("logs").toString());
            }
            solr = new JettySolrRunner(home.toString(), JettyConfig.builder().setPort(0).setContext("/solr").build());
            solr.start();
            baseUrl = "http://127.0.0.1:" + solr.getLocalPort() + "/solr";
            System.setProperty("infostore.url", baseUrl + "/infostore");
            System.setProperty("smartstore.url", baseUrl + "/smartstore");
            sourceRoot = Files.createTempDirectory(target, "sources-").toFile();
            System.setProperty("data.source.dir", sourceRoot.getPath());
        }
        return baseUrl;
    }

    /** Writes the lines as a file of a source folder under the source root. */
    public static void writeSource(String folder, String fileName, String... lines) throws Exception {
        start();
        File dir = new File(sourceRoot, folder);
        dir.mkdirs();
        Files.write(new File(dir, fileName).toPath(), String.join("\n", lines).getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The folder of the source files. */
    public static File sourceRoot() throws Exception {
        start();
        return sourceRoot;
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
