/*
 * Assigns DropdownItemView's main and bottom text views from its layout and clears them on unbind;
 * binding throws if either ID is missing, and unbinding twice throws.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class DropdownItemView_ViewBinding implements Unbinder
{

    public DropdownItemView_ViewBinding ( DropdownItemView target, View source )
    {
        this.target = target;

        target.itemText = Utils.findRequiredViewAsType( source,
                R.id.view_dropdown_item_text, "field 'itemText'", TextView.class );

        target.itemSubText = Utils.findRequiredViewAsType( source,
                R.id.view_dropdown_item_bottom_text, "field 'itemSubText'", TextView.class );
    }

    @Override
    public void unbind ()
    {
        DropdownItemView target = this.target;
        // A null target marks an earlier unbind; clearing it first makes each binding good for one
        // unbind only.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.itemText = null;
        target.itemSubText = null;
    }

    private DropdownItemView target;
}
