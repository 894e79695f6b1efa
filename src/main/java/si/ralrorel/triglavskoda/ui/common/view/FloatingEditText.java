/*
 * A text field with a label above it that slides in when text is present and doubles as the error
 * message, plus an optional clear icon on the right. Styled attributes choose the required state,
 * an input type code, centering, caps, the hint indicator and the clear icon; the input type code
 * drives both the keyboard setup and the validation rule. Validation runs when the inner field
 * loses focus or validate() is called, switching colors, background and label text between normal
 * and error, and reporting the trimmed text and result to an optional FocusChangeListener. Text
 * changes, routed through the generated binding, move the label and clear icon and are forwarded
 * to an optional CharSequenceListener.
 */
package si.ralrorel.triglavskoda.ui.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.OnTouch;
import butterknife.Unbinder;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.StyleableAttrs;
import si.ralrorel.triglavskoda.ui.helper.FormValidator;
import si.ralrorel.triglavskoda.ui.callback.CharSequenceListener;
import si.ralrorel.triglavskoda.ui.callback.FocusChangeListener;
import si.ralrorel.triglavskoda.ui.helper.map.AnimationHelper;
import si.ralrorel.triglavskoda.util.UiUtils;

public class FloatingEditText extends LinearLayout implements View.OnFocusChangeListener
{

    public FloatingEditText ( Context context, AttributeSet attrs )
    {
        super ( context, attrs );

        requiredIndicator = context.getString ( R.string.general_required_indicator );

        TypedArray typedArray = context.getTheme().obtainStyledAttributes ( attrs,
                StyleableAttrs.FLOATING_EDIT_TEXT, 0, 0 );

        try
        {
            // Attribute indices follow StyleableAttrs.FLOATING_EDIT_TEXT. The input type defaults
            // to code 2, sentence-capitalized text, and the hint indicator and clear icon default
            // to on.
            this.required = typedArray.getBoolean ( 4, false );
            this.floatingLabel = typedArray.getString ( 3 );
            this.inputType = typedArray.getInt ( 2, 2 );
            this.centerText = typedArray.getBoolean ( 1, false );
            this.hintEnabled = typedArray.getBoolean ( 6, true );
            this.allCaps = typedArray.getBoolean( 0, false );
            this.clearIconEnabled = typedArray.getBoolean( 5, true );
        }
        finally
        {
            typedArray.recycle();
        }

        loadColors();
        setupViews();
    }

    private Animation createAnimation (int resource)
    {
        return AnimationUtils.loadAnimation( getContext(), resource );
    }

    /**
     * The label text, with the indicator when required, returns to the field as its hint, so one
     * of the two is always shown.
     */
    private void hideFloatingLabel ()
    {
        floatingText.startAnimation ( createAnimation ( R.anim.floating_label_out ) );
        editText.setHint ( getTextHint() );
        floatingShown = false;
    }

    private void setupViews ()
    {
        inflate ( getContext(), R.layout.view_floating_edit_text, this );
        unbinder = ButterKnife.bind ( this );

        setOrientation ( VERTICAL );

        // derive the inner edit text's ID from this view's ID
        editText.setId ( this.getId() + 1984 );

        editText.setOnFocusChangeListener( this );
        editText.setHint( getTextHint() );

        // Captured before any background change, because setBackgroundResource replaces padding
        // with the drawable's own; onFocusChange reapplies these values after each swap.
        this.paddings = new int[] {
                editText.getPaddingLeft(),
                editText.getPaddingTop(),
                editText.getPaddingRight(),
                editText.getPaddingBottom()
        };

        floatingText.setText ( floatingLabel );

        if ( this.centerText )
        {
            ( ( LinearLayout.LayoutParams ) floatingText.getLayoutParams() ).gravity =
                    Gravity.CENTER_HORIZONTAL;
            floatingText.setGravity( Gravity.CENTER );
            editText.setGravity( Gravity.CENTER );
        }

        // Codes 0 and 5 get a number keyboard, 1 e-mail text without suggestions, 2
        // sentence-capitalized text, 3 an explicit type with the default typeface, 4 decimal
        // numbers; any other code keeps the layout's input type.
        switch ( this.inputType )
        {
            case 0 : editText.setInputType( InputType.TYPE_CLASS_NUMBER ); break;
            case 1 : editText.setInputType( InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS |
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS ); break;
            case 2 : editText.setInputType( InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                    InputType.TYPE_CLASS_TEXT ); break;
            case 3 : editText.setInputType( 0x00000081 );
                editText.setTypeface( Typeface.DEFAULT ); break; // TEXT_PASSWORD
            case 4 : editText.setInputType( InputType.TYPE_NUMBER_FLAG_DECIMAL |
                    InputType.TYPE_CLASS_NUMBER ); break;
            case 5 : editText.setInputType( InputType.TYPE_CLASS_NUMBER ); break;
            default: break;
        }

        // Runs after the switch, so all caps overrides whatever input type the code chose, number
        // keyboards included; the filter also upper-cases pasted and programmatic text.
        if (allCaps)
        {
            editText.setInputType ( InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS );
            editText.setFilters( new InputFilter[]{ new InputFilter.AllCaps() } );
        }

    }

    /**
     * For codes 2 to 5, a required field reduces the expression to !blank, and an optional blank
     * field already returned true above, so these codes only demand non-blank text. Codes 0 and 1
     * check the trimmed text with the UiUtils phone and e-mail rules, and any other code needs
     * non-blank text.
     */
    private boolean isInputValid ()
    {
        // NOT required but has empty text => valid
        if ( !required && FormValidator.isBlank ( editText ) )
        {
            return true;
        }

        switch ( this.inputType )
        {
            case 0 : return UiUtils.isValidPhoneNumber ( editText.getText().toString().trim() );
            case 1 : return UiUtils.isValidEmail       ( editText.getText().toString().trim() );
            case 2 :
            case 3 :
            case 4 :
            case 5 :
                return !( ( required || FormValidator.isBlank ( editText ) ) &&
                        FormValidator.isBlank( editText ) );

            default: return !FormValidator.isBlank ( editText );
        }
    }

    private void loadColors ()
    {
        this.errorColor  = ContextCompat.getColor ( getContext(), R.color.pinkishRed );
        this.normalColor = ContextCompat.getColor ( getContext(), R.color.grey );
        this.textColor   = ContextCompat.getColor ( getContext(), R.color.textPrimary );
    }

    /**
     * A blank required field always gets the required-field message; otherwise the phone and
     * e-mail codes get their format message, and every other code falls back to the required-field
     * text.
     */
    private int getErrorMessage ()
    {
        if ( required && FormValidator.isBlank ( editText ) )
        {
            return R.string.validation_required_field;
        }
        else
        {
            switch ( inputType )
            {
                case 0: return R.string.validation_invalid_phone;
                case 1: return R.string.validation_invalid_email;
                default: return R.string.validation_required_field;
            }
        }
    }

    /**
     * With label "Email", a required field with hints enabled gives the indicator string, a space
     * and "Email"; otherwise just "Email".
     */
    private String getTextHint ()
    {
        return ( required && hintEnabled )
                ? this.requiredIndicator + " " + this.floatingLabel : this.floatingLabel;
    }

    private void showFloatingLabel ()
    {
        floatingText.startAnimation(createAnimation(R.anim.floating_label_in));
        floatingShown = true;
    }

    /**
     * Adds the drawable once and afterwards only toggles its alpha, so the icon keeps its space
     * and the text does not shift when it hides. mutate keeps alpha and color filter changes from
     * reaching other users of the same drawable resource. With the icon disabled both flags stay
     * false, so the touch handler never clears text.
     */
    private void updateClearIcon ( boolean show )
    {
        if ( !this.clearIconEnabled )
        {
            return; // clear icon is disabled
        }

        if ( !clearIconAdded && show )
        {
            // add clear icon
            editText.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_clear, 0 );

            clearIconAdded = true;
            clearIconVisible = true;
        }
        else if ( clearIconAdded )
        {
            // show/hide previous added icon
            editText.getCompoundDrawables()[ 2 ].mutate().setAlpha( show ? 0xFF : 0x00 );
            clearIconVisible = show;
        }
    }

    public void setTextChangeListener ( CharSequenceListener listener )
    {
        this.textChangeListener = listener;
    }

    /**
     * Shows error if invalid field and returns result whether it's valid or not
     * @return true if valid, otherwise false
     */
    public boolean validate ()
    {
        // Runs the same path as a real focus loss, so it also hides the clear icon and notifies
        // the focus listener with this view as the source.
        onFocusChange( this, false );
        return this.valid;
    }

    public android.widget.EditText getEditText ()
    {
        return this.editText;
    }

    /**
     * Trimmed, so leading and trailing spaces never reach callers.
     */
    public String getText ()
    {
        return this.editText.getText().toString().trim();
    }

    @Override
    protected void onDetachedFromWindow ()
    {
        super.onDetachedFromWindow();

        // After unbinding, editText and floatingText are null, so no method that touches them may
        // run once the view is detached.
        if ( this.unbinder != null )
        {
            this.unbinder.unbind();
        }
    }

    @Override
    public void onFocusChange ( View v, boolean hasFocus )
    {
        // Gaining focus only reveals the clear icon for non-empty text; validation waits for focus
        // loss.
        if ( hasFocus )
        {
            if ( editText.getText().length() > 0 )
            {
                updateClearIcon( true );
            }
            return;
        }

        updateClearIcon( false );

        if ( isInputValid() )
        {
            floatingText.setTextColor( normalColor );
            editText.setBackgroundResource( R.drawable.background_edit_text );
            // Reapplied because the background swap just above resets the padding.
            AnimationHelper.setPaddingArray( editText, paddings );
            floatingText.setText( this.floatingLabel );
            editText.setTextColor( textColor );

            // An optional field left empty loses its floating label and shows the hint again.
            if ( !required && FormValidator.isBlank ( editText ) && floatingShown )
            {
                hideFloatingLabel ();
            }

            if ( clearIconAdded )
            {
                editText.getCompoundDrawables()[ 2 ].mutate().clearColorFilter();
            }

            valid = true;
            errorShown = false;
        }
        else
        {
            // Makes the error message visible even in an empty field, where the label would
            // otherwise be hidden.
            if ( !floatingShown )
            {
                showFloatingLabel();
            }

            floatingText.setText( getErrorMessage() );
            floatingText.setTextColor( errorColor );
            editText.setBackgroundResource( R.drawable.background_edit_text_error );
            AnimationHelper.setPaddingArray( editText, paddings );
            editText.setTextColor ( errorColor );

            // An empty field in error keeps its hint, since the label now holds the error message.
            editText.setHint ( getTextHint () );

            if ( clearIconAdded )
            {
                editText.getCompoundDrawables()[ 2 ].mutate().setColorFilter(
                        errorColor, PorterDuff.Mode.SRC_ATOP );
            }

            valid = false;
            errorShown = true;
        }

        // Called on every blur and every validate() with the trimmed text and the fresh result.
        if ( focusChangeListener != null )
        {
            focusChangeListener.onFocusChange(
                    this, editText.getText().toString().trim(), valid );
        }
    }

    @OnTextChanged({ R.id.view_floating_edit_text })
    protected void onTextChanged ( CharSequence text )
    {
        // The flag is true for user edits and false during setText, so only user edits show or
        // hide the clear icon here.
        if ( suppressTextChange )
        {
            if ( text.length() == 0 )
            {
                updateClearIcon ( false );
            }
            else if ( text.length() > 0 && !clearIconVisible )
            {
                updateClearIcon ( true );
            }
        }

        if ( text.length() > 0 && !floatingShown )
        {
            showFloatingLabel();
        }
        else if ( text.length() == 0 && floatingShown )
        {
            // An emptied field with an error keeps the label, which now shows the error message,
            // and only refreshes the hint.
            if ( errorShown )
            {
                editText.setHint ( getTextHint () );
            }
            else
            {
                hideFloatingLabel ();
            }
        }

        if ( textChangeListener != null )
        {
            textChangeListener.onTextChanged( text );
        }
    }

    @OnTouch({ R.id.view_floating_edit_text })
    protected boolean onRightIconTouch ( MotionEvent event )
    {
        // With a 300 px wide field and a 48 px icon, an ACTION_UP at x 252 or more clears the
        // text. Returning false lets the field still handle the touch for focus and cursor.
        if ( clearIconAdded && clearIconVisible && event.getAction() == MotionEvent.ACTION_UP &&
                event.getX() >= ( editText.getWidth() - editText.getCompoundDrawables()[ 2 ]
                        .getBounds().width() ) )
        {
            editText.setText( "" );
        }

        return false;
    }

    public void setFocusChangeListener ( FocusChangeListener listener )
    {
        this.focusChangeListener = listener;
    }

    /**
     * Resetting the label text replaces any error message shown there, though the error colors
     * stay until the next validation.
     */
    public void setRequired ( boolean required )
    {
        this.required = required;
        this.editText.setHint( getTextHint () );
        this.floatingText.setText( this.floatingLabel );
    }

    public void setText ( String text )
    {
        // The flag drops only for this call, so onTextChanged skips the clear icon update while
        // the label logic still runs; text that UiUtils.isNonEmpty rejects is stored as an empty
        // string.
        this.suppressTextChange = false;
        this.editText.setText( !UiUtils.isNonEmpty( text ) ? "" : text );
        this.suppressTextChange = true;
    }

    @BindView(R.id.view_floating_edit_text)
    android.widget.EditText editText;
    @BindView(R.id.view_floating_edit_text_floating_text)
    TextView     floatingText;

    protected FocusChangeListener focusChangeListener;

    private CharSequenceListener textChangeListener;
    /**
     * Result of the last focus-loss validation; false until one runs.
     */
    private boolean  valid;
    private boolean  errorShown;
    private boolean  floatingShown;
    private boolean  clearIconAdded;     // flag that says whether we added clear icon already
    private boolean  clearIconVisible;   // flag that says whether we currently show the icon or not
    private boolean  suppressTextChange = true; // false while text is set programmatically

    private Unbinder unbinder;
    private int[]    paddings;
    private int      errorColor;
    private int      normalColor;
    private int      textColor;

    private String   requiredIndicator;
    private String   floatingLabel;
    private int      inputType;
    private boolean  centerText;
    /**
     * Starts true, but the constructor always overwrites it from the attribute, which defaults to
     * false.
     */
    private boolean  required           = true;
    private boolean  hintEnabled;
    private boolean  allCaps;
    private boolean  clearIconEnabled;

}
