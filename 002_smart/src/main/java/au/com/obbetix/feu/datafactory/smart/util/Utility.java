package au.com.obbetix.feu.datafactory.smart.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Helpers of the FEU section parts build for the monthly new-parts files.
 */
public class Utility
{
    /**
     * The part numbers of a new-parts file: one per line, trimmed; blank lines are skipped.
     */
    public static HashSet<String> createFeuOldPartsList(File file) throws Exception
    {
        HashSet<String> parts = new HashSet<String>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
        {
            if (StringUtils.isNotBlank(line))
            {
                parts.add(line.trim());
            }
        }
        return parts;
    }

    /**
     * The current part numbers that are not among the old ones, sorted.
     */
    public static List<String> createNewPartsList(HashSet<String> oldParts, HashSet<String> currentParts)
    {
        List<String> newParts = new ArrayList<String>();
        for (String part : currentParts)
        {
            if (part != null && !oldParts.contains(part))
            {
                newParts.add(part);
            }
        }
        Collections.sort(newParts);
        return newParts;
    }
}
