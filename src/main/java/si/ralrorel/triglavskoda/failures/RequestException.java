/*
 * Throwable that carries the given text as its message for crash reports.
 */
package si.ralrorel.triglavskoda.failures;

public class RequestException extends Throwable {

    public RequestException(String site) {
        super(site);
    }

}
