/*
 * Extends the platform EditText with two styled boolean attributes, required and
 * requiredIndicator, read once in the constructor. When the indicator flag is set, the hint gets
 * the required indicator string and a space prefixed. Error display is replaced by clearing
 * compound drawables.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.StyleableAttrs;

public class EditText extends android.widget.EditText
{

    public EditText( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        // Indices 0 and 1 follow the order of StyleableAttrs.EDIT_TEXT; both default to false, and
        // the array is recycled even if reading fails.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes( attrs, StyleableAttrs.EDIT_TEXT, 0, 0 );

        try
        {
            this.required = typedArray.getBoolean( 0, false );
            this.requiredIndicator = typedArray.getBoolean( 1, false );
        }
        finally
        {
            typedArray.recycle();
        }

        if( showsRequiredIndicator() )
        {
            setHint( getContext().getString( R.string.general_required_indicator )
                    + " " + getHint() );
        }
    }

    public boolean isRequired()
    {
        return required;
    }

    public boolean showsRequiredIndicator()
    {
        return requiredIndicator;
    }

    /**
     * No super call, so no error text or popup is set; drawables on all four sides are removed
     * instead.
     */
    @Override
    public void setError( CharSequence error, Drawable d )
    {
        setCompoundDrawables( null, null, null, null );
    }

    private boolean required;
    private boolean requiredIndicator;

}
