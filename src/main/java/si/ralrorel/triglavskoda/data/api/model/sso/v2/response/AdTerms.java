/*
 * Holds one terms document as a Realm model that Gson can fill from JSON: the text, its locale,
 * MIME type and title, and two Long time values. The Long fields are boxed and stay null until
 * set.
 */
package si.ralrorel.triglavskoda.data.api.model.sso.v2.response;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AdTerms extends RealmObject {

    /**
     * Gson reads and writes this field under the JSON key termsText rather than content; the other
     * fields keep their own names as keys.
     */
    @SerializedName("termsText")
    private String content;
    private String locale;
    private String mime;
    private Long timestamp;
    private String title;
    private Long validFrom;

    /**
     * Realm needs a public no-argument constructor so it can create and load instances.
     */
    public AdTerms() {
    }

    public String getContent() {
        return content;
    }

    public String getLocale() {
        return locale;
    }

    public String getMime() {
        return mime;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public Long getValidFrom() {
        return validFrom;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidFrom(Long validFrom) {
        this.validFrom = validFrom;
    }
}
