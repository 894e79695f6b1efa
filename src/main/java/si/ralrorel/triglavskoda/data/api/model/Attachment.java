/*
 * A Realm-stored attachment record pairing a file name with its content held as a single String,
 * exposed through plain getters and setters with no validation.
 */
package si.ralrorel.triglavskoda.data.api.model;

import io.realm.RealmObject;

public class Attachment extends RealmObject {

    private String fileName;
    private String content;


    // Getters


    public String getContent() {
        return content;
    }


    public String getFileName() {
        return fileName;
    }

    // Setters


    public void setContent(String content) {
        this.content = content;
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
