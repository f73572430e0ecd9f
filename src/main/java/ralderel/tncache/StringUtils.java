package ralderel.tncache;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Easy to use string utils.
 *
 */
public final class StringUtils {
    /**
     * Joins a collection of elements.
     * <p/>
     * Blank elements after the first one are skipped, so NO string like
     * "null" is appended for them.
     */
    public static <T> String join(String delimiter, Collection<T> elements) {
        if (elements == null || elements.isEmpty()) {
            return "";
        }

        Iterator<T> iter = elements.iterator();
        // The first element is always appended, even when it is blank or null, and becomes "" in
        // that case. Later blank elements are dropped along with their delimiter. For example,
        // ["a", " ", "b"] gives "a, b".
        StringBuilder builder = new StringBuilder(toStringSafe(iter.next()));
        while (iter.hasNext()) {
            T elem = iter.next();
            if (isNotBlank(elem)) {
                builder.append(delimiter).append(toStringSafe(elem));
            }
        }

        return builder.toString();
    }

    /**
     * Joins an array of elements.
     * <p/>
     * Blank elements after the first one are skipped, so NO string like
     * "null" is appended for them.
     */
    public static <T> String join(String delimiter, T... elements) {
        // A null array throws here, because Arrays.asList rejects null.
        return join(delimiter, Arrays.asList(elements));
    }

    // //////////////////////////////////////////////////
    // Reader/Stream helper methods

    /**
     * Read utf-8 content of an InputStream and return it as String. The
     * InputStream will not be closed.
     */
    public static String readStream(InputStream in) {
        StringWriter writer = new StringWriter();

        // UTF-8 is named explicitly so the result does not depend on the platform default charset.
        Reader reader = new InputStreamReader(in, Charset.forName("utf-8"));
        copyReader(reader, writer);

        return writer.toString();
    }

    /**
     * Read the content of a Reader and return it as String. The Reader will
     * not be closed.
     */
    public static String readReader(Reader reader) {
        StringWriter writer = new StringWriter();

        copyReader(reader, writer);

        return writer.toString();
    }

    /**
     * Copy chars from a <code>Reader</code> to a <code>Writer</code>.
     * <p>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedReader</code>.
     * <p>
     * Large streams (over 2GB) will return a chars copied value of <code>-1</code>
     * after the copy has completed since the correct number of chars cannot be
     * returned as an int. For large streams use the <code>copyReaderLong(Reader, Writer)</code> method.
     *
     * @param input  the <code>Reader</code> to read from
     * @param output the <code>Writer</code> to write to
     * @return the number of characters copied, or -1 if > Integer.MAX_VALUE
     * @throws NullPointerException if the input or output is null
     * @throws RuntimeException if an I/O error occurs
     */
    public static int copyReader(Reader input, Writer output)  {
        long count = copyReaderLong(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Copy chars from a <code>Reader</code> to a <code>Writer</code>.
     * <p>
     * This method buffers the input internally, so there is no need to use a
     * <code>BufferedReader</code>.
     *
     * @param input  the <code>Reader</code> to read from
     * @param output the <code>Writer</code> to write to
     * @return the number of characters copied
     * @throws NullPointerException if the input or output is null
     * @throws RuntimeException if an I/O error occurs
     */
    public static long copyReaderLong(Reader input, Writer output) throws RuntimeException {
        try
        {
            char[] buffer = new char[4096];
            long count = 0;
            int n = 0;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        } catch (IOException e) {
            // IO errors are wrapped unchecked, so readStream callers see a RuntimeException and
            // not an IOException.
            throw new RuntimeException(e);
        }
    }

    public static String toStringSafe(Object value) {
        return toStringOr(value, "");
    }

    public static String toStringOr(Object value, String defaultv) {
        String ret = defaultv;

        if (value != null) {
            // Stream and Reader values are consumed by this conversion, so they cannot be read
            // again afterwards.
            if (value instanceof InputStream) {
                ret = readStream((InputStream) value);
            }
            else if (value instanceof Reader) {
                ret = readReader((Reader) value);
            }
            else if (value instanceof Object[]) {
                ret = join(", ", (Object[]) value);
            }
            else if (value instanceof Collection<?>) {
                ret = join(", ", (Collection<?>) value);
            }
            else {
                ret = value.toString();
            }
        }

        return ret;
    }

    public static boolean isNotBlank(Object str) {
        // Streams are read to the end by this check.
        return toStringSafe(str).trim().length() == 0 ? false : true;
    }

    // //////////////////////////////////////////////////
    // Digest helper methods
    public static String md5(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(message.getBytes("UTF-8"));

            StringBuilder hexString = new StringBuilder();
            for (byte aDigest : digest) {
                String hex = Integer.toHexString(0xFF & aDigest);
                // Single-digit bytes get a leading zero, so every byte takes two characters. For
                // example, 0x0A gives "0a".
                if (hex.length() == 1) {
                    hexString.append('0').append(hex.charAt(hex.length() - 1));
                }
                else {
                    hexString.append(hex.substring(hex.length() - 2));
                }
            }
            return hexString.toString();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
