/*
 * Plain holder of a number, a country code and a counry value, with package-private fields and
 * matching getters and setters.
 */
package si.ralrorel.triglavskoda.data.models;

public class Country {

    int num;
    String countryCode;
    String counry;

    public String getCounry() {
        return counry;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getNum() {
        return num;
    }

    public void setCounry(String counry) {
        this.counry = counry;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
