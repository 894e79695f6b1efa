/*
 * Connects RegistrationMessageActivity's annotated fields and click handlers to the views of its
 * inflated layout, and disconnects them later. The constructor looks up each required view and
 * casts the two buttons into the activity's fields. It then attaches debouncing listeners that
 * forward clicks to onRegisterClicked, onLoginClicked and onIRalrorelLink. The three views are
 * kept so unbind can detach those listeners; unbind clears the target first, so a second call
 * throws.
 */
package si.ralrorel.triglavskoda.ui.damage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import si.ralrorel.triglavskoda.R;
import si.ralrorel.triglavskoda.ui.BaseActivity_ViewBinding;
import si.ralrorel.triglavskoda.ui.common.view.CircleButtonView;

public class RegistrationMessageActivity_ViewBinding extends BaseActivity_ViewBinding
{
    /**
     * Non-null from construction until unbind, and it also serves as the marker that bindings are
     * still active.
     */
    private RegistrationMessageActivity target;

    private View registrationButtonView;
    private View loginButtonView;
    private View iRalrorelImageView;

    public RegistrationMessageActivity_ViewBinding(final RegistrationMessageActivity target, View source)
    {
        // The superclass binds the BaseActivity part of the target first.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails with this description, naming the field and the method, if the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.registration_message_registration_button, "field 'registrationMessageRegistrationButton' and method 'onRegisterClicked'");
        target.registrationMessageRegistrationButton = Utils.castView(view, R.id.registration_message_registration_button, "field 'registrationMessageRegistrationButton'", CircleButtonView.class);
        registrationButtonView = view;
        // DebouncingOnClickListener drops a click that arrives right after one it has already
        // handled, so a double tap does not launch twice.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    View clicked
            )
            {
                // castParam checks that the clicked view is a CircleButtonView before it is passed
                // to the handler.
                target.onRegisterClicked(Utils.castParam(clicked, "doClick", 0, "onRegisterClicked", 0, CircleButtonView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.registration_message_login_button, "field 'registrationMessageLoginButton' and method 'onLoginClicked'");
        target.registrationMessageLoginButton = Utils.castView(view, R.id.registration_message_login_button, "field 'registrationMessageLoginButton'", CircleButtonView.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    View clicked
            )
            {
                target.onLoginClicked(Utils.castParam(clicked, "doClick", 0, "onLoginClicked", 0, CircleButtonView.class));
            }
        });
        // Only the method is bound here; the image has no matching field, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.registration_message_itriglav_image, "method 'onIRalrorelLink'");
        iRalrorelImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(
                    View clicked
            )
            {
                target.onIRalrorelLink();
            }
        });
    }

    @Override
    public void unbind()
    {
        RegistrationMessageActivity target = this.target;
        // A second call to unbind ends up here, because the first call set target to null.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.registrationMessageRegistrationButton = null;
        target.registrationMessageLoginButton = null;

        // Removing the listeners stops clicks from reaching a destroyed activity and drops the
        // listeners' reference to it.
        registrationButtonView.setOnClickListener(null);
        registrationButtonView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        iRalrorelImageView.setOnClickListener(null);
        iRalrorelImageView = null;

        // The superclass clears the BaseActivity bindings last, the reverse of the constructor
        // order.
        super.unbind();
    }
}
