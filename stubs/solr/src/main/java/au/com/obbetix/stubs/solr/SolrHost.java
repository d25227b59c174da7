/*
 * Stand-in launcher, not part of the product: it starts the real Apache Solr (from Maven Central,
 * via JettySolrRunner) on the Solr home shipped in 001_datafactory/src/main/solr. It replaces only
 * the way the host is started, not Solr itself.
 */
package au.com.obbetix.stubs.solr;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.apache.solr.embedded.JettyConfig;
import org.apache.solr.embedded.JettySolrRunner;

/**
 * Copies the shipped Solr home into target/solr-home (fresh on each start) and runs Solr on it
 * until the process is killed. System properties: solr.home.source (default
 * ../../001_datafactory/src/main/solr), solr.home.copy (default target/solr-home), solr.port (default 8983).
 */
public class SolrHost {

    public static void main(String[] args) throws Exception {
        Path source = Paths.get(System.getProperty("solr.home.source", "../../001_datafactory/src/main/solr"))
                .toAbsolutePath().normalize();
        if (!Files.isRegularFile(source.resolve("solr.xml"))) {
            throw new IllegalStateException("No solr.xml in " + source + " (set -Dsolr.home.source)");
        }
        Path home = Paths.get(System.getProperty("solr.home.copy", "target/solr-home")).toAbsolutePath().normalize();
        delete(home);
        copy(source, home);
        if (System.getProperty("solr.log.dir") == null) {
            System.setProperty("solr.log.dir", home.resolve("logs").toString());
        }

        int port = Integer.parseInt(System.getProperty("solr.port", "8983"));
        JettySolrRunner solr = new JettySolrRunner(home.toString(),
                JettyConfig.builder().setPort(port).setContext("/solr").stopAtShutdown(true).build());
        solr.start();
        System.out.println("Solr running at " + solr.getBaseUrl() + " (home " + home + ")");
        Thread.currentThread().join();
    }

    static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> paths = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(p);
                }
            }
        }
    }
}
