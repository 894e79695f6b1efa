/*
 * Stores the bytes of one image attached to a report, tagged with the report's client request
 * token and the image's position. The id is derived from the token and position, so each token and
 * position pair maps to one stored image.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.si_ralrorel_triglavskoda_data_db_model_ReportDetailImageRealmProxyInterface;

public class ReportDetailImage extends RealmObject implements si_ralrorel_triglavskoda_data_db_model_ReportDetailImageRealmProxyInterface{

    /**
     * Primary key built by createImageId, so saving a second image with the same token and index
     * addresses the same row.
     */
    @PrimaryKey
    private String imageId;
    private byte[] imageBytes;
    private int index;
    private String clientRequestToken;

    public ReportDetailImage() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Joins the token and index with a hyphen: token "abc" and index 2 give "abc-2". A null token
     * yields "null-2" through string concatenation.
     */
    public static String createImageId(String clientRequestToken, int index) {
        return clientRequestToken + "-" + index;
    }

    public String getClientRequestToken() {
        return realmGet$clientRequestToken();
    }

    public byte[] getImageBytes() {
        return realmGet$imageBytes();
    }

    public int getIndex() {
        return realmGet$index();
    }

    /**
     * Derives imageId from the same two arguments it then stores, so for objects built here the
     * key always matches the stored token and index.
     */
    public ReportDetailImage(byte[] bitmapByteArray, int index, String clientRequestToken) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$imageId(createImageId(clientRequestToken, index));
        realmSet$imageBytes(bitmapByteArray);
        realmSet$index(index);
        realmSet$clientRequestToken(clientRequestToken);
    }

    @Override
    public String realmGet$clientRequestToken() {
        return clientRequestToken;
    }

    @Override
    public byte[] realmGet$imageBytes() {
        return imageBytes;
    }

    @Override
    public String realmGet$imageId() {
        return imageId;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public void realmSet$clientRequestToken(String clientRequestToken) {
        this.clientRequestToken = clientRequestToken;
    }

    @Override
    public void realmSet$imageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    @Override
    public void realmSet$imageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }
}
