// A plain stand-in for the unserved Notificare push SDK: reads and writes the push API's ISO-8601
// UTC dates, such as 2019-03-05T14:30:00.000Z.
package re.notifica.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ISODateFormatter {
    private ISODateFormatter() {
    }

    private static SimpleDateFormat formatter() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * A null date gives null; any other text that is not such a date throws ParseException.
     */
    public static Date parse(String date) throws ParseException {
        return date == null ? null : formatter().parse(date);
    }

    public static String format(Date date) {
        return formatter().format(date);
    }
}
