/*
 * Plain data holder for one help row: a title and a description, both null until set, which
 * HelpAdapter hides when null or empty.
 */
package sdk.fluig.com.bll.core.login.help.view.adapters;

public class HelpAdapterCell {
    String cellTitle = null;
    String cellDescription = null;

    public String getCellTitle() {
        return cellTitle;
    }

    public void setCellTitle(String cellTitle) {
        this.cellTitle = cellTitle;
    }

    public String getCellDescription() {
        return cellDescription;
    }

    public void setCellDescription(String cellDescription) {
        this.cellDescription = cellDescription;
    }
}
