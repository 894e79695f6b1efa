/*
 * Holds the content and current selection of a dropdown, either plain strings or policies, and is
 * Serializable so it can travel in a fragment's argument Bundle. The public constructor used fixes
 * the type and fills only the matching list, leaving the other null.
 */
package si.ralrorel.triglavskoda.ui.common.events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import si.ralrorel.triglavskoda.data.models.DropdownPolicy;
import si.ralrorel.triglavskoda.ui.enums.DropdownTypeEnum;

public class DropdownData implements Serializable {
    private List<String> generalItems;
    private List<DropdownPolicy> policies;
    private int selectedIndex;
    private DropdownTypeEnum type;
    private String title;

    /**
     * Shared by both public constructors; the list field is set by the caller afterwards.
     */
    private DropdownData(int selectedIndex, String title, DropdownTypeEnum type) {
        this.selectedIndex = selectedIndex;
        this.type = type;
        this.title = title;
    }

    public DropdownTypeEnum getType() {
        return type;
    }

    public List<String> getGeneralItems() {
        return generalItems;
    }

    public List<DropdownPolicy> getPolicies() {
        return policies;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Lets the dialog write back the picked index, which may be a sentinel rather than a row
     * position.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public DropdownData(List<DropdownPolicy> policies, int selectedIndex, String title) {
        this(selectedIndex, title, DropdownTypeEnum.POLICY);
        this.policies = policies;
    }

    public DropdownData(ArrayList<String> generalItems, int selectedIndex, String title) {
        this(selectedIndex, title, DropdownTypeEnum.GENERAL);
        this.generalItems = generalItems;
    }
}
