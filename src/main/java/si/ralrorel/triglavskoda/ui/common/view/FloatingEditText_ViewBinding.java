/*
 * Wires FloatingEditText to its layout: it assigns the inner edit text and label fields, forwards
 * text changes to onTextChanged and touches to onRightIconTouch, and removes both listeners in
 * unbind. The watcher is kept in a field because removeTextChangedListener needs the same instance
 * that was added.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;

public class FloatingEditText_ViewBinding implements Unbinder
{

    /**
     * Lint flags touch listeners that never call performClick; the forwarded handler returns
     * false, so the view's own touch and click handling still runs.
     */
    @SuppressLint( "ClickableViewAccessibility" )
    public FloatingEditText_ViewBinding ( final FloatingEditText target, View source )
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView ( source, R.id.view_floating_edit_text, "field 'editText', " +
                        "method 'onTextChanged', and method 'onRightIconTouch'" );
        target.editText = Utils.castView(view, R.id.view_floating_edit_text, "field 'editText'",
                android.widget.EditText.class );

        // edit text text change listener
        editTextView = view;
        textWatcher = new TextWatcher()
        {
            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count)
            {
                // Only this callback is forwarded, with the full new text; start, before and count
                // are dropped.
                target.onTextChanged( s );
            }

            @Override
            public void beforeTextChanged ( CharSequence s, int start, int count, int after ) {}

            @Override
            public void afterTextChanged ( Editable s ) {}
        };
        ( ( TextView ) view ).addTextChangedListener( textWatcher );

        // right icon touch listener
        view.setOnTouchListener( new View.OnTouchListener()
        {
            @Override
            public boolean onTouch ( View v, MotionEvent event )
            {
                // The handler's result is returned as it stands, so the touch is consumed only
                // when it returns true.
                return target.onRightIconTouch ( event );
            }
        } );

        target.floatingText = Utils.findRequiredViewAsType ( source,
                R.id.view_floating_edit_text_floating_text, "field 'floatingText'", TextView.class );
    }

    @Override
    public void unbind ()
    {
        FloatingEditText target = this.target;
        // A second unbind throws instead of running on cleared fields.
        if ( target == null ) throw  new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.floatingText = null;

        // remove listener
        ( ( TextView ) this.editTextView ).removeTextChangedListener ( this.textWatcher );
        this.textWatcher = null;

        // clear on touch listener
        this.editTextView.setOnTouchListener( null );
        this.editTextView = null;
    }

    private FloatingEditText target;
    private View             editTextView;
    private TextWatcher      textWatcher;
}
