/*
 * Holds a stored user profile as a Realm object: name, surname, address parts, mobile number,
 * mail, two timestamps and a list of policies. Each public getter and setter calls the matching
 * realmGet$ or realmSet$ accessor instead of touching the field. A Realm proxy subclass that
 * overrides those accessors can then serve values from its database row, while a plain unmanaged
 * instance reads and writes its own fields. The constructor must run before any accessor is used
 * on a proxy, because it injects the object context the proxy needs.
 */
package si.ralrorel.triglavskoda.data.db.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.si_ralrorel_triglavskoda_data_db_model_ProfileDataRealmProxyInterface;
import io.realm.RealmList;

import java.io.Serializable;

public class ProfileData extends RealmObject implements Serializable, si_ralrorel_triglavskoda_data_db_model_ProfileDataRealmProxyInterface{


    /**
     * Primitive long, so it reads 0 on a new instance until set, and unlike lastLogin it can never
     * be null.
     */
    private long lastUpdateTime;
    /**
     * Boxed Long, so a missing login time can be stored as null; getLastLogin may therefore return
     * null, and a caller unboxing it needs a check.
     */
    private Long lastLogin;

    private String name;
    private String surname;
    private String postalAddress;
    private String postalCode;
    private String street;
    private String mobileTelephoneNumber;
    private String mail;

    /**
     * Stays null on a new instance because the no-argument constructor creates no list, so
     * getPolicies returns null until setPolicies is called.
     */
    private RealmList<Policy> policies;

    /**
     * Only a Realm proxy instance gets its object context injected here; a plain instance created
     * with new skips the call and keeps its values in the Java fields.
     */
    public ProfileData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Long getLastLogin() {
        return realmGet$lastLogin();
    }

    public long getLastUpdateTime() {
        return realmGet$lastUpdateTime();
    }

    public String getMail() {
        return realmGet$mail();
    }

    public String getMobileTelephoneNumber() {
        return realmGet$mobileTelephoneNumber();
    }

    public String getName() {
        return realmGet$name();
    }

    public RealmList<Policy> getPolicies() {
        return realmGet$policies();
    }

    public String getPostalAddress() {
        return realmGet$postalAddress();
    }

    public String getPostalCode() {
        return realmGet$postalCode();
    }

    public String getStreet() {
        return realmGet$street();
    }

    public String getSurname() {
        return realmGet$surname();
    }

    public void setLastLogin(Long lastLogin) {
        realmSet$lastLogin(lastLogin);
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        realmSet$lastUpdateTime(lastUpdateTime);
    }

    public void setMobileTelephoneNumber(String mobileTelephoneNumber) {
        realmSet$mobileTelephoneNumber(mobileTelephoneNumber);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPolicies(RealmList<Policy> policies) {
        realmSet$policies(policies);
    }

    public void setPostalAddress(String postalAddress) {
        realmSet$postalAddress(postalAddress);
    }

    public void setPostalCode(String postalCode) {
        realmSet$postalCode(postalCode);
    }

    public void setStreet(String street) {
        realmSet$street(street);
    }

    public void setSurname(String surname) {
        realmSet$surname(surname);
    }

    @Override
    public Long realmGet$lastLogin() {
        return lastLogin;
    }

    @Override
    public long realmGet$lastUpdateTime() {
        return lastUpdateTime;
    }

    @Override
    public String realmGet$mail() {
        return mail;
    }

    @Override
    public String realmGet$mobileTelephoneNumber() {
        return mobileTelephoneNumber;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    /**
     * Returns the raw RealmList type required by the proxy interface; getPolicies hands it out as
     * RealmList<Policy> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$policies() {
        return policies;
    }

    @Override
    public String realmGet$postalAddress() {
        return postalAddress;
    }

    @Override
    public String realmGet$postalCode() {
        return postalCode;
    }

    @Override
    public String realmGet$street() {
        return street;
    }

    @Override
    public String realmGet$surname() {
        return surname;
    }

    @Override
    public void realmSet$lastLogin(Long lastLogin) {
        this.lastLogin = lastLogin;
    }

    @Override
    public void realmSet$lastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public void realmSet$mail(String mail) {
        this.mail = mail;
    }

    @Override
    public void realmSet$mobileTelephoneNumber(String mobileTelephoneNumber) {
        this.mobileTelephoneNumber = mobileTelephoneNumber;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$policies(RealmList policies) {
        this.policies = policies;
    }

    @Override
    public void realmSet$postalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    @Override
    public void realmSet$postalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @Override
    public void realmSet$street(String street) {
        this.street = street;
    }

    @Override
    public void realmSet$surname(String surname) {
        this.surname = surname;
    }
}
