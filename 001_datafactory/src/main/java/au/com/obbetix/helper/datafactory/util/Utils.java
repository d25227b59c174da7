package au.com.obbetix.helper.datafactory.util;

import au.com.obbetix.helper.datafactory.data.impl.RectDataRecord;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * Static helpers for reading source records: fixed-width fields of binary records and tokens of
 * delimited lines. The null and blank handling is the core Utils'.
 */
public class Utils extends au.com.obbetix.datafactory.common.Utils {

	private static final String QUOTE = "\"";

	/**
	 * Decodes length bytes from offset as ISO-8859-1. The text ends at the first NUL byte and is
	 * trimmed, so an empty or all-NUL field gives "".
	 */
	public static String parseString(byte[] rec, int offset, int length) {
		int end = offset;
		while (end < offset + length && rec[end] != 0) {
			end++;
		}
		return new String(rec, offset, end - offset, StandardCharsets.ISO_8859_1).trim();
	}

	/**
	 * Reads the two bytes at offset as a little-endian short.
	 */
	public static short arr2short(byte[] rec, int offset) {
		return (short) ((rec[offset] & 0xFF) | ((rec[offset + 1] & 0xFF) << 8));
	}

	/**
	 * Splits totalLength bytes from offset into count fields of equal width, each read as by
	 * parseString.
	 */
	public static String[] parseStringArray(byte[] rec, int offset, int totalLength, int count) {
		int width = totalLength / count;
		String[] values = new String[count];
		for (int i = 0; i < count; i++) {
			values[i] = parseString(rec, offset + i * width, width);
		}
		return values;
	}

	/**
	 * Reads count unsigned little-endian two-byte numbers from offset and returns them as decimal
	 * strings. Note the order of the arguments: the count comes before the offset.
	 */
	public static String[] createStringArrayOfIntFromByteArray(byte[] rec, int count, int offset) {
		String[] values = new String[count];
		for (int i = 0; i < count; i++) {
			values[i] = Integer.toString(arr2short(rec, offset + i * 2) & 0xFFFF);
		}
		return values;
	}

	/**
	 * Removes one pair of double quotes around the value, then turns each doubled quote into one,
	 * as in CSV. Null stays null.
	 */
	public static String removeExtraQuotemark(String value) {
		if (value == null) {
			return null;
		}
		String result = value;
		if (result.length() >= 2 && result.startsWith(QUOTE) && result.endsWith(QUOTE)) {
			result = result.substring(1, result.length() - 1);
		}
		return result.replace(QUOTE + QUOTE, QUOTE);
	}

	/**
	 * Trims the value. Null stays null.
	 */
	public static String parseString(String value) {
		return value == null ? null : value.trim();
	}

	/**
	 * Fills the record from the eight tokens of an RCT row, in order: illustration name, callout
	 * code, left, top, right, bottom, rectangle type and sequence, each trimmed. The source name
	 * does not change the mapping. Returns the same record.
	 */
	public static RectDataRecord setRctDataRecord(RectDataRecord rec, String[] tokens, String metaSourcename)
			throws UnsupportedEncodingException {
		rec.setIllustrationName(parseString(tokens[0]));
		rec.setCalloutCode(parseString(tokens[1]));
		rec.setLeft(parseString(tokens[2]));
		rec.setTop(parseString(tokens[3]));
		rec.setRight(parseString(tokens[4]));
		rec.setBottom(parseString(tokens[5]));
		rec.setRectType(parseString(tokens[6]));
		rec.setSequence(parseString(tokens[7]));
		return rec;
	}

	/**
	 * True when the value is made of digits only; "" counts as numeric and null does not.
	 */
	public static boolean checkForNumeric(String value) {
		return StringUtils.isNumeric(value);
	}

	/**
	 * A publication date of the catalogue list as it is stored: the trimmed value when it is a
	 * number other than zero, else null (no date).
	 */
	public static String checkForValidDate(String value) {
		String date = StringUtils.trimToNull(value);
		if (date == null || !StringUtils.isNumeric(date) || StringUtils.containsOnly(date, "0")) {
			return null;
		}
		return date;
	}

	/**
	 * Joins the non-blank values, trimmed, with a space. Null gives null.
	 */
	public static String getArrayValues(String[] values) {
		if (values == null) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		for (String value : values) {
			if (StringUtils.isNotBlank(value)) {
				list.add(value.trim());
			}
		}
		return StringUtils.join(list, " ");
	}

	/**
	 * Joins the non-blank values with a space, in list order. Null gives null.
	 */
	public static String createDelimitedStringFromArrayList(ArrayList<String> values) {
		if (values == null) {
			return null;
		}
		ArrayList<String> list = new ArrayList<String>();
		for (String value : values) {
			if (StringUtils.isNotBlank(value)) {
				list.add(value);
			}
		}
		return StringUtils.join(list, " ");
	}

	/**
	 * The text after the last '/' or backslash. Null stays null.
	 */
	public static String removePathFromFileName(String fileName) {
		if (fileName == null) {
			return null;
		}
		return fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
	}

	/**
	 * The text before the last '.'; a name without a '.' is returned as it is. Null stays null.
	 */
	public static String ridOffFileExtension(String fileName) {
		if (fileName == null || fileName.lastIndexOf('.') < 0) {
			return fileName;
		}
		return fileName.substring(0, fileName.lastIndexOf('.'));
	}

	/**
	 * The part number with everything but letters and digits removed, e.g. "AB-12 C" gives
	 * "AB12C". Null stays null.
	 */
	public static String stripPartNumber(String partNumber) {
		if (partNumber == null) {
			return null;
		}
		StringBuilder stripped = new StringBuilder();
		for (char c : partNumber.toCharArray()) {
			if (Character.isLetterOrDigit(c)) {
				stripped.append(c);
			}
		}
		return stripped.toString();
	}
}
