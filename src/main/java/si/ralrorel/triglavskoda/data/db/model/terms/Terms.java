/*
 * Terms-of-service document that Realm stores and Gson maps, with title, body text, MIME type,
 * locale, validFrom and timestamp. validFrom and timestamp are boxed Longs, so either can be null.
 */
package si.ralrorel.triglavskoda.data.db.model.terms;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Terms extends RealmObject{

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Gson fills and writes the body under the JSON key "termstext"; the other fields use their
     * own names.
     */
    @SerializedName("termstext")
    private String content;

    private String mime;

    private String locale;

    private Long validFrom;

    private String title;

    private Long timestamp;

    /**
     * No-argument constructor used by Realm and Gson when they create instances.
     */
    public Terms() {
    }

    /**
     * Sets every field except timestamp, which stays null until setTimestamp is called.
     */
    public Terms(String title, Long validFrom, String content, String mime, String locale) {
        this.title = title;
        this.validFrom = validFrom;
        this.content = content;
        this.mime = mime;
        this.locale = locale;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public Long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Long validFrom) {
        this.validFrom = validFrom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
