/*
 * Supplies the fixed key/label choices for an animal claim's cause, with one list for pets and
 * another for other animals. Fill builds a new list on every call, so callers may change the list
 * they get.
 */
package si.ralrorel.triglavskoda.data.db.model;

import java.util.ArrayList;
import java.util.List;

public class AnimalClaimCouseDesc {

    private String key;
    private String value;

    public AnimalClaimCouseDesc(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * Entries keep insertion order, not key order (the non-pet keys run 254, 253, 252, 255, 199),
     * and both lists end with an entry keyed "0". Keys are strings, so a selection must be matched
     * as text.
     */
    public static List<AnimalClaimCouseDesc> Fill(boolean isPet) {
        List<AnimalClaimCouseDesc> desc = new ArrayList<AnimalClaimCouseDesc>();
        if(isPet){
            desc.add(new AnimalClaimCouseDesc("1", "Zdravljenje živali"));
            desc.add(new AnimalClaimCouseDesc("2", "Iskanje ukradene/izginule živali"));
            desc.add(new AnimalClaimCouseDesc("3", "Nastanitev živali zaradi hospitalizacije zavarovanca"));
            desc.add(new AnimalClaimCouseDesc("4", "Odgovornost lastnika živali za škodo na osebah in stvareh"));
            desc.add(new AnimalClaimCouseDesc("5", "Pogin živali"));
            desc.add(new AnimalClaimCouseDesc("6", "Stroški pokopa živali"));
            desc.add(new AnimalClaimCouseDesc("0", "Ostalo"));
        }else{
            desc.add(new AnimalClaimCouseDesc("254", "Pogin"));
            desc.add(new AnimalClaimCouseDesc("253", "Pogin plodu"));
            desc.add(new AnimalClaimCouseDesc("252", "Zakol"));
            desc.add(new AnimalClaimCouseDesc("255", "Usmrtitev"));
            desc.add(new AnimalClaimCouseDesc("199", "Zdravljenje(konji)"));
            desc.add(new AnimalClaimCouseDesc("0", "Ostali"));
        }
        return desc;
    }
}
